/*
 * Stand-in for the Bukkit API (none is served here): the few materials the stand-in server knows, with
 * their numeric ids and maximum durabilities as in Minecraft 1.12 (0 for an item that takes no damage).
 */
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), DIRT(3), COBBLESTONE(4), SAND(12), GOLD_ORE(14), IRON_ORE(15), GLASS(20),
    IRON_PICKAXE(257, 250), BOW(261, 384), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266),
    IRON_SWORD(267, 250), DIAMOND_SWORD(276, 1561), DIAMOND_PICKAXE(278, 1561), STICK(280),
    IRON_HELMET(306, 165), IRON_CHESTPLATE(307, 240), IRON_LEGGINGS(308, 225), IRON_BOOTS(309, 195),
    DIAMOND_HELMET(310, 363), DIAMOND_CHESTPLATE(311, 528), DIAMOND_LEGGINGS(312, 495), DIAMOND_BOOTS(313, 429);

    private final int id;
    private final short maxDurability;

    Material(int id) {
        this(id, 0);
    }

    Material(int id, int maxDurability) {
        this.id = id;
        this.maxDurability = (short) maxDurability;
    }

    public int getId() {
        return id;
    }

    public short getMaxDurability() {
        return maxDurability;
    }
}
