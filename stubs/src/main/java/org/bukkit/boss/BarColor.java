// Stand-in for Paper's Bukkit API: org.bukkit.boss.BarColor.
package org.bukkit.boss;

public enum BarColor { GREEN, RED, YELLOW, BLUE }
