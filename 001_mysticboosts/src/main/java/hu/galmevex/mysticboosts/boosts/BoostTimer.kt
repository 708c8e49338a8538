package hu.galmevex.mysticboosts.boosts

import hu.galmevex.mysticboosts.MysticBoosts.Companion.plugin
import hu.galmevex.mysticboosts.boosts.BoostManager.runningBoosts
import hu.galmevex.mysticboosts.boosts.BoostManager.stopBoost
import hu.galmevex.mysticboosts.utils.BossBarProgress.getProgress
import hu.galmevex.mysticboosts.utils.FormatTime.format
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import org.bukkit.scheduler.BukkitRunnable
import redempt.redlib.misc.FormatUtils.color

object BoostTimer {

    fun boostInfo(text: String) {
        plugin.server.onlinePlayers.forEach {
            it.sendMessage(color(text))
        }
    }

    private val boostTimer = object : BukkitRunnable() {
        override fun run() {
            runningBoosts.keys.forEach {
                if (runningBoosts[it]!!.timeLeft > 0) {
                    runningBoosts[it]!!.timeLeft -= 1
                }

                val bossbarStyle = "&6&l%s&r &3&o(%s jóvoltából)&r &8- &c"
                val bossBar = runningBoosts[it]!!.bossBar
                bossBar.title = color(String.format(bossbarStyle, it.displayName, runningBoosts[it]!!.activatedBy) + format(runningBoosts[it]!!.timeLeft))
                bossBar.progress = getProgress(runningBoosts[it]!!.timeLeft, 3600)

                // Warn everyone at 30, 10 and 5 minutes left; end the boost when the time runs out
                when (runningBoosts[it]!!.timeLeft) {
                    300 -> {
                        plugin.server.onlinePlayers.forEach { pl ->

                            var mess = ""

                            if (it == Boost.POTION) mess = color(LanguageAPI.getLine("boostNamePotion", pl))
                            if (it == Boost.BONUSITEMS) mess = LanguageAPI.getLine("boostNameBonusItems", pl)
                            if (it == Boost.DOUBLEMATERIAL) mess = LanguageAPI.getLine("boostNameDoubleMat", pl)
                            if (it == Boost.DOUBLECOIN) mess = LanguageAPI.getLine("boostNameDoubleMCoin", pl)
                            if (it == Boost.OPPACK) mess = LanguageAPI.getLine("boostNameOPPack", pl)
                            pl.sendMessage(color(String.format(LanguageAPI.getLine("timeLeft5mins", pl), mess)))
                        }
                    }

                    600 -> {
                        plugin.server.onlinePlayers.forEach { pl ->

                            var mess = ""

                            if (it == Boost.POTION) mess = color(LanguageAPI.getLine("boostNamePotion", pl))
                            if (it == Boost.BONUSITEMS) mess = LanguageAPI.getLine("boostNameBonusItems", pl)
                            if (it == Boost.DOUBLEMATERIAL) mess = LanguageAPI.getLine("boostNameDoubleMat", pl)
                            if (it == Boost.DOUBLECOIN) mess = LanguageAPI.getLine("boostNameDoubleMCoin", pl)
                            if (it == Boost.OPPACK) mess = LanguageAPI.getLine("boostNameOPPack", pl)
                            pl.sendMessage(color(String.format(LanguageAPI.getLine("timeLeft10mins", pl), mess)))
                        }
                    }

                    1800 -> {
                        plugin.server.onlinePlayers.forEach { pl ->

                            var mess = ""

                            if (it == Boost.POTION) mess = color(LanguageAPI.getLine("boostNamePotion", pl))
                            if (it == Boost.BONUSITEMS) mess = LanguageAPI.getLine("boostNameBonusItems", pl)
                            if (it == Boost.DOUBLEMATERIAL) mess = LanguageAPI.getLine("boostNameDoubleMat", pl)
                            if (it == Boost.DOUBLECOIN) mess = LanguageAPI.getLine("boostNameDoubleMCoin", pl)
                            if (it == Boost.OPPACK) mess = LanguageAPI.getLine("boostNameOPPack", pl)
                            pl.sendMessage(color(String.format(LanguageAPI.getLine("timeLeft30mins", pl), mess)))
                        }
                    }

                    0 -> {
                        plugin.server.onlinePlayers.forEach { pl ->

                            var mess = ""

                            if (it == Boost.POTION) mess = color(LanguageAPI.getLine("boostNamePotion", pl))
                            if (it == Boost.BONUSITEMS) mess = LanguageAPI.getLine("boostNameBonusItems", pl)
                            if (it == Boost.DOUBLEMATERIAL) mess = LanguageAPI.getLine("boostNameDoubleMat", pl)
                            if (it == Boost.DOUBLECOIN) mess = LanguageAPI.getLine("boostNameDoubleMCoin", pl)
                            if (it == Boost.OPPACK) mess = LanguageAPI.getLine("boostNameOPPack", pl)

                            pl.sendMessage(color(LanguageAPI.getLine("timeLeftLine1", pl)))
                            pl.sendMessage(color(String.format(LanguageAPI.getLine("timeLeftLine2", pl), mess)))
                            pl.sendMessage(color(String.format(LanguageAPI.getLine("timeLeftLine3", pl), runningBoosts[it]!!.activatedBy)))
                            pl.sendMessage(color(LanguageAPI.getLine("timeLeftLine4", pl)))
                        }

                        runningBoosts[it]!!.bossBar.players.forEach { pl ->
                            runningBoosts[it]!!.bossBar.removePlayer(pl)
                        }

                        stopBoost(it)
                    }
                }
            }
        }
    }

    fun start() {
        boostTimer.runTaskTimerAsynchronously(plugin, 0, 20)
    }

    fun stop() = boostTimer.cancel()
}
