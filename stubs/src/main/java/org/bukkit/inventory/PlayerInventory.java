/*
 * Stand-in for the Bukkit API (none is served here): a player's 36 slots, slot 0 being the one held,
 * and the four armour slots (boots, leggings, chestplate, helmet).
 */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    private final ItemStack[] armour = new ItemStack[4];

    public PlayerInventory(InventoryHolder holder) {
        super(holder, "Inventory", 36);
    }

    /** The stack in hand itself; an empty hand reads as a stack of air. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item != null ? item : new ItemStack(Material.AIR, 0);
    }

    public ItemStack[] getArmorContents() {
        return armour.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        System.arraycopy(items, 0, armour, 0, armour.length);
    }

    /** Empties the slots and the armour. */
    @Override
    public void clear() {
        super.clear();
        Arrays.fill(armour, null);
    }

    /** The 36 slots, then the armour. */
    @Override
    public Iterator<ItemStack> iterator() {
        List<ItemStack> all = new ArrayList<>(Arrays.asList(getContents()));
        all.addAll(Arrays.asList(armour));
        return all.iterator();
    }
}
