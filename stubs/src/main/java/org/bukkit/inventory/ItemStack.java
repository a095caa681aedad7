/*
 * Stand-in for the Bukkit API (none is served here): a stack of one material, with its damage
 * (durability 0 is undamaged).
 */
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Unlike Bukkit's ItemStack, this stub holds no item meta and does not override equals, so like
 * stacks compare unequal.
 */
public class ItemStack {

    private final Material type;
    private int amount;
    private short durability;

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    @Override
    public String toString() {
        return type + " x" + amount + (durability != 0 ? " (damage " + durability + ")" : "");
    }
}
