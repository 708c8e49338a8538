// Stand-in for the Paper server's start and console: builds the server, loads the plugin and runs console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

public class Console {
    private final Server server;
    private boolean stopped;

    // bedWars: "BedWars1058", "BedWars" or null; root: the server's folder (plugins live in root/plugins/NAME).
    public Console(String bedWars, File root) {
        root.mkdirs();
        server = new Server(root);
        Bukkit.setServer(server);
        if (bedWars != null) PluginLines.startBedWars(bedWars);
        server.loadPlugin();
    }

    public Server getServer() { return server; }

    public void stop() {
        if (stopped) return;
        stopped = true;
        server.disablePlugins();
    }

    public void line(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty()) return;
        try {
            if (w.length >= 2 && w[1].startsWith("/")) {
                CommandSender sender = w[0].equals("console") ? server.getConsoleSender() : player(w[0]);
                String command = line.trim().substring(w[0].length()).trim();
                System.out.println(sender.getName() + " issued server command: " + command);
                server.dispatchCommand(sender, command);
                return;
            }
            switch (w[0] + " " + w.length) {
                case "join 2", "join 3", "join 4" -> join(w[1], List.of(w).contains("op"), List.of(w).contains("bedrock"));
                case "wait 2" -> server.tick(Long.parseLong(w[1]));
                case "coins 3" -> PluginLines.coins(player(w[1]), Integer.parseInt(w[2]));
                case "npc 2", "npc 3" -> PluginLines.npc(player(w[1]), w.length == 3 && w[2].equals("attack"));
                case "click 3" -> click(player(w[1]), Integer.parseInt(w[2]));
                case "form 3" -> PluginLines.form(player(w[1]), w[2]);
                case "arena 2" -> {
                    if (w[1].equals("start")) PluginLines.arenaStart();
                    else System.out.println("Unknown console line: " + line);
                }
                case "spawn 3" -> PluginLines.spawn(material(w[1]), Integer.parseInt(w[2]));
                case "drink 2" -> drink(player(w[1]));
                case "fall 2" -> fall(player(w[1]));
                case "inv 2" -> player(w[1]).getInventory().print(w[1] + "'s inventory:", false);
                case "bars 2" -> bars(player(w[1]));
                case "stop 1" -> stop();
                default -> System.out.println("Unknown console line: " + line);
            }
        } catch (Exception e) {
            System.out.println("Bad console line: " + line + " (" + Server.trace(e) + ")");
        }
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " online");
        return player;
    }

    private static Material material(String name) {
        Material material = Material.getMaterial(name.toUpperCase());
        if (material == null) throw new IllegalArgumentException("no material " + name);
        return material;
    }

    private void join(String name, boolean op, boolean bedrock) {
        if (server.getPlayer(name) != null) {
            System.out.println(name + " is already online");
            return;
        }
        Player player = new Player(name, op);
        server.addPlayer(player);
        System.out.println(name + " joined the game" + (op ? " (op)" : "") + (bedrock ? " (bedrock)" : ""));
        PluginLines.join(player, bedrock);
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private void click(Player player, int slot) {
        Inventory open = player.getOpenInventory();
        if (open == null) {
            System.out.println(player.getName() + " has no inventory open");
            return;
        }
        System.out.println(player.getName() + " clicks slot " + slot);
        server.getPluginManager().callEvent(new InventoryClickEvent(player, open, slot));
    }

    // The player drinks the first potion in their inventory; a glass bottle takes its place.
    private void drink(Player player) {
        Inventory inv = player.getInventory();
        for (int slot = 0; slot < inv.getSize(); slot++) {
            ItemStack item = inv.getItem(slot);
            if (item == null || item.getType() != Material.POTION) continue;
            ItemStack drunk = item.clone();
            drunk.setAmount(1);
            // Only the potion's custom effects are applied, so a potion that gets its effect from
            // its base type gives nothing here, while the game also applies the base type's
            // effects.
            List<PotionEffect> effects = ((PotionMeta) item.getItemMeta()).getCustomEffects();
            System.out.println(player.getName() + " drinks " + drunk + ": " + effects);
            effects.forEach(player::addPotionEffect);
            if (item.getAmount() > 1) {
                item.setAmount(item.getAmount() - 1);
                inv.addItem(new ItemStack(Material.GLASS_BOTTLE));
            } else {
                inv.setItem(slot, new ItemStack(Material.GLASS_BOTTLE));
            }
            // The consume event fires only after the effects, the bottle and the stack change are
            // already done, and its cancelled flag is never read, unlike Bukkit, which fires it
            // before consumption and lets cancelling it stop the drink.
            server.getPluginManager().callEvent(new PlayerItemConsumeEvent(player, drunk));
            return;
        }
        System.out.println(player.getName() + " has no potion");
    }

    private void fall(Player player) {
        // The damage is a fixed 4.0 whatever the height, while the server works fall damage out
        // from the distance fallen.
        EntityDamageEvent event = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL, 4.0);
        server.getPluginManager().callEvent(event);
        System.out.println(player.getName() + " falls: " + (event.isCancelled() ? "damage cancelled" : "takes " + event.getDamage() + " damage"));
    }

    private void bars(Player player) {
        System.out.println(player.getName() + "'s boss bars:");
        boolean none = true;
        for (BossBar bar : server.getBossBars()) {
            if (!bar.getPlayers().contains(player)) continue;
            System.out.println("  \"" + bar.getTitle().replaceAll("§.", "") + "\" " + String.format(Locale.ROOT, "%.4f", bar.getProgress()));
            none = false;
        }
        if (none) System.out.println("  (none)");
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Console console = new Console(args.length > 0 ? args[0] : null, new File(System.getProperty("server.dir", "run")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !console.stopped && (line = in.readLine()) != null; ) console.line(line);
        console.stop();
    }
}
