// Stand-in for Paper's Bukkit API: org.bukkit.Server, the one server: players, world, plugins, boss bars and the tick scheduler.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import standin.PluginLines;

/**
 * A class here where Bukkit's Server is an interface, with additions of its own: addPlayer,
 * schedule and tick drive players and a tick counter by hand, and loadPlugin reads plugin.yml and
 * enables one plugin.
 */
public class Server {
    private static final class Task {
        final BukkitRunnable runnable;
        final Plugin plugin;
        final long period;
        long next;

        Task(BukkitRunnable runnable, Plugin plugin, long next, long period) {
            this.runnable = runnable; this.plugin = plugin; this.next = next; this.period = period;
        }
    }

    // A plugin class loaded again in the same JVM (tests) gets its instance back, as its static singletons hold it.
    private static final Map<String, JavaPlugin> INSTANCES = new HashMap<>();

    private final File root;
    private final World world = new World("world");
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandMap commandMap = new CommandMap();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Logger logger = newLogger("Server");
    private final List<BossBar> bossBars = new ArrayList<>();
    private final Map<BukkitRunnable, Task> tasks = new LinkedHashMap<>();
    private long currentTick;

    public Server(File root) { this.root = root; }

    /**
     * A copy that later joins and leaves do not change, unlike Bukkit's live, unmodifiable view of
     * the online players.
     */
    public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public File getWorldContainer() { return root; }
    public Logger getLogger() { return logger; }
    public CommandMap getCommandMap() { return commandMap; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public Player getPlayer(UUID id) { return players.get(id); }

    /**
     * Matches whole names only, ignoring case; Bukkit's getPlayer also accepts the start of a
     * name, which getPlayerExact does not.
     */
    public Player getPlayer(String name) {
        for (Player p : players.values()) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public void addPlayer(Player player) { players.put(player.getUniqueId(), player); }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bar = new BossBar(title, color, style);
        bossBars.add(bar);
        return bar;
    }

    public List<BossBar> getBossBars() { return new ArrayList<>(bossBars); }

    public boolean dispatchCommand(CommandSender sender, String line) {
        return commandMap.dispatch(sender, line.startsWith("/") ? line.substring(1) : line);
    }

    // Delay 0 means the next tick; period 0 runs once. Scheduling a task again replaces its old schedule.
    public void schedule(BukkitRunnable runnable, Plugin plugin, long delay, long period) {
        tasks.remove(runnable);
        tasks.put(runnable, new Task(runnable, plugin, currentTick + Math.max(1, delay), period));
    }

    public void cancel(BukkitRunnable runnable) { tasks.remove(runnable); }

    // Runs n ticks (20 ticks = 1 second); a task that throws is logged and stays scheduled.
    public void tick(long n) {
        for (long i = 0; i < n; i++) {
            currentTick++;
            for (Task t : new ArrayList<>(tasks.values())) {
                if (tasks.get(t.runnable) != t || t.next > currentTick) continue;
                try {
                    t.runnable.run();
                } catch (Throwable e) {
                    logger.warning("Task " + t.runnable.getClass().getName() + " threw " + trace(e));
                }
                if (tasks.get(t.runnable) != t) continue;
                if (t.period > 0) t.next += t.period;
                else tasks.remove(t.runnable);
            }
        }
    }

    // Loads the plugin as Paper does: plugin.yml from the classpath, its main class, enabled right away.
    public JavaPlugin loadPlugin() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL yml = loader.getResource("plugin.yml");
        if (yml == null) {
            logger.warning("No plugin.yml on the classpath");
            return null;
        }
        String name = null, main = null;
        JavaPlugin plugin;
        try (InputStream in = yml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                String value = line.contains(":") ? line.substring(line.indexOf(':') + 1).trim().replaceAll("^[\"']|[\"']$", "") : "";
                if (line.startsWith("name:")) name = value;
                if (line.startsWith("main:")) main = value;
            }
            plugin = INSTANCES.get(main);
            if (plugin == null) plugin = Class.forName(main, true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
            INSTANCES.put(main, plugin);
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the plugin of " + yml, e);
        }
        plugin.init(this, name, new File(root, "plugins/" + name));
        pluginManager.addPlugin(plugin);
        pluginManager.enablePlugin(name);
        plugin.getLogger().info("Enabling " + name);
        try {
            PluginLines.beforeEnable(name);
            plugin.onEnable();
        } catch (Throwable e) {
            logger.severe("Error occurred while enabling " + name + ": " + trace(e));
            e.printStackTrace(System.out);
            disable(plugin);
        }
        return plugin;
    }

    public void disablePlugins() {
        for (Plugin p : pluginManager.getPlugins()) if (pluginManager.isPluginEnabled(p.getName())) disable((JavaPlugin) p);
    }

    private void disable(JavaPlugin plugin) {
        plugin.getLogger().info("Disabling " + plugin.getName());
        try {
            plugin.onDisable();
        } catch (Throwable e) {
            logger.severe("Error occurred while disabling " + plugin.getName() + ": " + trace(e));
        }
        tasks.values().removeIf(t -> t.plugin == plugin);
        pluginManager.disablePlugin(plugin);
    }

    // An exception's first stack trace line and where it was thrown.
    public static String trace(Throwable e) {
        return e + (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : "");
    }

    // A logger that prints "[prefix] message" lines to standard output.
    public static Logger newLogger(String prefix) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) { System.out.println("[" + prefix + "] " + record.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        return logger;
    }
}
