// Stand-in for Paper's Bukkit API: org.bukkit.scheduler.BukkitRunnable, a task on the server's ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskLater(Plugin plugin, long delay) { Bukkit.getServer().schedule(this, plugin, delay, 0); }
    /**
     * Not on another thread here, unlike Bukkit.
     */
    public void runTaskLaterAsynchronously(Plugin plugin, long delay) { Bukkit.getServer().schedule(this, plugin, delay, 0); }
    public void runTaskTimer(Plugin plugin, long delay, long period) { Bukkit.getServer().schedule(this, plugin, delay, period); }
    public void runTaskTimerAsynchronously(Plugin plugin, long delay, long period) { Bukkit.getServer().schedule(this, plugin, delay, period); }
    public void cancel() { Bukkit.getServer().cancel(this); }
}
