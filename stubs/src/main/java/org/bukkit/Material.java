// Stand-in for Paper's Bukkit API: org.bukkit.Material, the item types the plugin and its config name.
package org.bukkit;

public enum Material {
    AIR, POTION, GLASS_BOTTLE, DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, BRICK, ENCHANTED_GOLDEN_APPLE,
    SUNFLOWER, BLACK_STAINED_GLASS_PANE, GREEN_WOOL, RED_WOOL;

    public static Material getMaterial(String name) {
        for (Material m : values()) if (m.name().equals(name)) return m;
        return null;
    }

    public int getMaxStackSize() { return this == POTION ? 1 : this == GLASS_BOTTLE ? 16 : 64; }
}
