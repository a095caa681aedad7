/*
 * Stand-in for the Bukkit API (none is served here): whatever owns an inventory.
 */
package org.bukkit.inventory;

public interface InventoryHolder {

    String getName();
}
