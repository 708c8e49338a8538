// Stand-in for Paper's Bukkit API: org.bukkit.inventory.ItemStack, a stack of one item type with its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
        // Only potions get their own meta type here, and air gets an ItemMeta too; Bukkit picks a
        // meta class per material and gives air none.
        meta = type == Material.POTION ? new PotionMeta() : new ItemMeta();
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public ItemMeta getItemMeta() { return meta.clone(); }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    public boolean isSimilar(ItemStack other) { return other != null && other.type == type && other.meta.equals(meta); }

    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    // The console's line for the stack: DIAMOND x1 "name" [lore1 | lore2]
    public String toString() {
        String s = type + " x" + amount;
        if (meta.getDisplayName() != null) s += " \"" + meta.getDisplayName() + "\"";
        if (!meta.getLore().isEmpty()) s += " [" + String.join(" | ", meta.getLore()) + "]";
        return s.replaceAll("§.", "");
    }
}
