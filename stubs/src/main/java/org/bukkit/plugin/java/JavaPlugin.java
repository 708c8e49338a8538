// Stand-in for Paper's Bukkit API: org.bukkit.plugin.java.JavaPlugin, a plugin as the server loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private Logger logger;

    // Called by the server when it loads the plugin.
    public void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        if (logger == null) logger = Server.newLogger(name);
    }

    public void onEnable() {}
    public void onDisable() {}

    public Server getServer() { return server; }
    public String getName() { return name; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public InputStream getResource(String path) { return getClass().getClassLoader().getResourceAsStream(path); }

    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        // An existing file is kept silently here; Bukkit also logs a warning that it already
        // exists.
        if (out.exists() && !replace) return;
        try (InputStream in = getResource(path)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.severe("Could not save " + path + ": " + e);
        }
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        for (Plugin p : Bukkit.getServer().getPluginManager().getPlugins()) if (clazz.isInstance(p)) return clazz.cast(p);
        throw new IllegalStateException(clazz.getName() + " is not loaded");
    }
}
