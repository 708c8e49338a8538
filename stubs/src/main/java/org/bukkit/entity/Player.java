// Stand-in for Paper's Bukkit API: org.bukkit.entity.Player, an online player who keeps and prints what they see.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements Entity, CommandSender, InventoryHolder {
    private final String name;
    private final boolean op;
    private final UUID uniqueId;
    private final Location location = new Location(Bukkit.getServer().getWorld("world"), 0, 64, 0, 0, 0);
    private final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Inventory openInventory;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() { return uniqueId; }
    public String getName() { return name; }
    public boolean isOp() { return op; }
    /**
     * Any permission is granted exactly when the player is an operator; Bukkit also weighs each
     * permission's default and the player's attachments.
     */
    public boolean hasPermission(String permission) { return op; }
    public Location getLocation() { return location; }
    public List<String> getMessages() { return messages; }
    public PlayerInventory getInventory() { return inventory; }
    public Inventory getOpenInventory() { return openInventory; }

    public void sendMessage(String message) {
        String text = message.replaceAll("§.", "");
        messages.add(text);
        System.out.println("[" + name + "] " + text);
    }

    public void sendMessage(BaseComponent... components) {
        StringBuilder line = new StringBuilder(BaseComponent.toPlainText(components));
        for (BaseComponent c : components) {
            if (c.getClickEvent() != null) line.append(" (click: ").append(c.getClickEvent().getValue()).append(")");
            if (c.getHoverEvent() != null) {
                for (Content content : c.getHoverEvent().getContents()) {
                    Object value = content instanceof Text ? ((Text) content).getValue() : content;
                    String hover = value instanceof BaseComponent[] ? BaseComponent.toPlainText((BaseComponent[]) value) : String.valueOf(value);
                    line.append(" (hover: ").append(hover).append(")");
                }
            }
        }
        sendMessage(line.toString());
    }

    public void openInventory(Inventory inv) {
        openInventory = inv;
        inv.print(name + " opens \"" + inv.getTitle().replaceAll("§.", "") + "\"", true);
    }

    public void closeInventory() {
        if (openInventory == null) return;
        openInventory = null;
        System.out.println(name + " closes the inventory");
    }

    /**
     * Effects never wear off here; Bukkit removes an effect when its duration runs out.
     */
    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
    public void addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); }
}
