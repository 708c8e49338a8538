// Stand-in for Paper's Bukkit API: org.bukkit.boss.BossBar, a bar with a title and progress that players see.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;

public class BossBar {
    private String title;
    private double progress = 1.0;
    private final List<Player> players = new ArrayList<>();

    /**
     * Colour and style are dropped here, while Bukkit's bar keeps and reports them.
     */
    public BossBar(String title, BarColor color, BarStyle style) { this.title = title; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public double getProgress() { return progress; }

    public void setProgress(double progress) {
        if (progress < 0.0 || progress > 1.0) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        this.progress = progress;
    }

    public void addPlayer(Player player) { if (!players.contains(player)) players.add(player); }
    public void removePlayer(Player player) { players.remove(player); }
    public List<Player> getPlayers() { return new ArrayList<>(players); }
    public void removeAll() { players.clear(); }
}
