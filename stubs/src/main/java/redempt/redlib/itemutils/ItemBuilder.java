// Stand-in for RedLib (redempt.redlib.itemutils.ItemBuilder): working replacement, an ItemStack with chained setters.
package redempt.redlib.itemutils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder extends ItemStack {
    public ItemBuilder(Material material) {
        super(material);
    }

    public ItemBuilder(Material material, int amount) {
        super(material, amount);
    }

    public ItemBuilder setName(String name) {
        ItemMeta meta = getItemMeta();
        meta.setDisplayName(name);
        setItemMeta(meta);
        return this;
    }

    public ItemBuilder setLore(String... lines) {
        ItemMeta meta = getItemMeta();
        meta.setLore(new ArrayList<>(Arrays.asList(lines)));
        setItemMeta(meta);
        return this;
    }

    public ItemBuilder addLore(String line) {
        ItemMeta meta = getItemMeta();
        List<String> lore = meta.getLore() == null ? new ArrayList<>() : new ArrayList<>(meta.getLore());
        lore.add(line);
        meta.setLore(lore);
        setItemMeta(meta);
        return this;
    }

    public ItemBuilder addItemFlags(ItemFlag... flags) {
        ItemMeta meta = getItemMeta();
        meta.addItemFlags(flags);
        setItemMeta(meta);
        return this;
    }
}
