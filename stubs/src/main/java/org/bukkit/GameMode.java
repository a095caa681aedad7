/*
 * Stand-in for the Bukkit API (none is served here): the four game modes.
 */
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
