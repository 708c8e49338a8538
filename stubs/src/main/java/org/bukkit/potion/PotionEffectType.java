// Stand-in for Paper's Bukkit API: org.bukkit.potion.PotionEffectType, the effects the plugin gives.
package org.bukkit.potion;

public enum PotionEffectType { SPEED, JUMP }
