package hu.galmevex.mysticboosts.boosts

import org.bukkit.Bukkit
import org.bukkit.boss.BarColor
import org.bukkit.boss.BarStyle
import org.bukkit.boss.BossBar

data class RunningBoost(
    val activatedBy: String,
    var timeLeft: Int = 3600,
    val bossBar: BossBar = Bukkit.createBossBar(" ", BarColor.GREEN, BarStyle.SOLID)
)
