// Stand-in for Paper's Bukkit API: org.bukkit.inventory.ItemFlag, item details hidden from the tooltip.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ENCHANTS, HIDE_ATTRIBUTES, HIDE_POTION_EFFECTS }
