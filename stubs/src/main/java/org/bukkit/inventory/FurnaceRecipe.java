/*
 * Stand-in for the Bukkit API (none is served here): smelting one material into a result.
 */
package org.bukkit.inventory;

import org.bukkit.Material;

public class FurnaceRecipe implements Recipe {

    private final ItemStack result;
    private final Material source;

    public FurnaceRecipe(ItemStack result, Material source) {
        this.result = new ItemStack(result);
        this.source = source;
    }

    public ItemStack getInput() {
        return new ItemStack(source, 1);
    }

    /** A copy, so that whoever takes it cannot change the recipe. */
    @Override
    public ItemStack getResult() {
        return new ItemStack(result);
    }
}
