// Stand-in for RedLib (redempt.redlib.inventorygui.InventoryGUI): working replacement, an inventory whose clicks run its buttons.
package redempt.redlib.inventorygui;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class InventoryGUI {
    private static final Map<Inventory, InventoryGUI> GUIS = new WeakHashMap<>();
    private static PluginManager listening;

    private final Inventory inventory;
    private final Map<Integer, ItemButton> buttons = new HashMap<>();

    public InventoryGUI(Inventory inventory) {
        this.inventory = inventory;
        GUIS.put(inventory, this);
        if (listening != Bukkit.getPluginManager()) {
            listening = Bukkit.getPluginManager();
            listening.registerEvents(new ClickListener(), null);
        }
    }

    public void fill(int from, int to, ItemStack item) {
        for (int slot = from; slot < to; slot++) inventory.setItem(slot, item);
    }

    public void addButton(ItemButton button, int slot) {
        buttons.put(slot, button);
        inventory.setItem(slot, button.item);
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    public static class ClickListener implements Listener {
        @EventHandler
        public void onClick(InventoryClickEvent event) {
            InventoryGUI gui = GUIS.get(event.getInventory());
            if (gui == null) return;
            // Every click in a GUI inventory is cancelled here, while RedLib lets clicks through
            // on slots opened with openSlot.
            event.setCancelled(true);
            ItemButton button = gui.buttons.get(event.getSlot());
            if (button != null) button.handler.accept(event);
        }
    }
}
