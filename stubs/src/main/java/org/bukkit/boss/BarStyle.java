// Stand-in for Paper's Bukkit API: org.bukkit.boss.BarStyle.
package org.bukkit.boss;

public enum BarStyle { SOLID, SEGMENTED_6 }
