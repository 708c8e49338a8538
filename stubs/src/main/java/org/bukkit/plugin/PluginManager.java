// Stand-in for Paper's Bukkit API: org.bukkit.plugin.PluginManager, the plugins and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Handler(Listener listener, Method method, Plugin plugin) {}

    private final List<Handler> handlers = new ArrayList<>();
    private final Set<String> enabled = new HashSet<>();
    private final List<Plugin> plugins = new ArrayList<>();

    public boolean isPluginEnabled(String name) { return enabled.contains(name); }

    // Marks a named plugin enabled (an outside plugin, or the loaded one).
    public void enablePlugin(String name) { enabled.add(name); }

    public void addPlugin(Plugin plugin) { plugins.add(plugin); }
    public List<Plugin> getPlugins() { return new ArrayList<>(plugins); }

    // Forgets the plugin's handlers and marks it disabled.
    public void disablePlugin(Plugin plugin) {
        enabled.remove(plugin.getName());
        handlers.removeIf(h -> h.plugin == plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned; Bukkit also takes the listener class's own non-public
        // ones.
        Method[] methods = listener.getClass().getMethods();
        // Handlers run in registration order, sorted by method name within a listener; Bukkit
        // orders them by the priority in @EventHandler and honours ignoreCancelled, both unread
        // here.
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method m : methods) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Handler(listener, m, plugin));
            }
        }
    }

    public void callEvent(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (!h.method.getParameterTypes()[0].isAssignableFrom(event.getClass())) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                Bukkit.getServer().getLogger().warning("Could not pass " + event.getClass().getSimpleName() + " to " + h.listener.getClass().getName() + ": " + Server.trace(e.getCause()));
            } catch (IllegalAccessException e) {
                Bukkit.getServer().getLogger().warning("Could not pass " + event.getClass().getSimpleName() + ": " + e);
            }
        }
    }
}
