package hu.galmevex.mysticboosts.boosts

import hu.galmevex.mysticlanguageapi.Language
import org.bukkit.boss.BossBar

data class RunningBoost (
    val activatedBy: String,
    var timeLeft: Int = 3600,
    val bossBars: HashMap<Language, BossBar> = HashMap()
)
