/*
 * Stand-in for the Bukkit API (none is served here): the marker type of event listeners.
 */
package org.bukkit.event;

public interface Listener {
}
