/*
 * Stand-in for the Bukkit API (none is served here): the type the scheduler takes a plug-in as.
 */
package org.bukkit.plugin;

public interface Plugin {
}
