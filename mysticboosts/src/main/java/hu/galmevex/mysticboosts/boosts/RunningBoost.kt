/*
 * Holds one active boost's state: who activated it, the seconds left (3600 by default) and its
 * boss bars keyed by language.
 */
package hu.galmevex.mysticboosts.boosts

import hu.galmevex.mysticlanguageapi.Language
import org.bukkit.Bukkit
import org.bukkit.boss.BarColor
import org.bukkit.boss.BarStyle
import org.bukkit.boss.BossBar

data class RunningBoost(
    val activatedBy: String,
    var timeLeft: Int = 3600,
    val bossBars: HashMap<Language, BossBar> = HashMap(),
    val bossBar: BossBar = Bukkit.createBossBar(" ", BarColor.GREEN, BarStyle.SOLID)
)
