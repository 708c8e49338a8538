// Stand-in for Paper's Bukkit API: org.bukkit.inventory.meta.ItemMeta, an item's name, lore and flags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore = new ArrayList<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    /**
     * Keeps only the plain text of the component and its children, dropping colours and styles,
     * which Paper's meta keeps.
     */
    public void displayName(Component name) { displayName = name == null ? null : plain(name); }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public List<String> getLore() { return new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? new ArrayList<>() : new ArrayList<>(lore); }
    public void addItemFlags(ItemFlag... add) { flags.addAll(List.of(add)); }

    private static String plain(Component c) {
        StringBuilder b = new StringBuilder(c instanceof TextComponent t ? t.content() : "");
        for (Component child : c.children()) b.append(plain(child));
        return b.toString();
    }

    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = new ArrayList<>(lore);
            copy.flags = EnumSet.copyOf(flags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public boolean equals(Object o) {
        return o instanceof ItemMeta m && m.getClass() == getClass() && Objects.equals(m.displayName, displayName)
                && m.lore.equals(lore) && m.flags.equals(flags);
    }

    public int hashCode() { return Objects.hash(displayName, lore); }
}
