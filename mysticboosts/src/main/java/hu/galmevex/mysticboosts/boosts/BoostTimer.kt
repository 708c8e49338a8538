/*
 * Counts down every active boost once per scheduler period and keeps each boost's per-language
 * boss bars in line with who is online and their settings. Each period it also rewrites the bar
 * titles and progress and sends localized notices as the time runs out. When a boost reaches zero
 * it is ended. The object holds one BukkitRunnable, which start schedules and stop cancels. All
 * the state it reads and writes lives in BoostManager.runningBoosts, BoostManager.bossBarState and
 * the RunningBoost objects stored there. Each pass finishes one boost completely (viewer sync,
 * decrement, titles, progress, announcement) before moving on to the next boost type.
 */
package hu.galmevex.mysticboosts.boosts

import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.MysticBoosts.Companion.plugin
import hu.galmevex.mysticboosts.utils.BossBarProgress
import hu.galmevex.mysticboosts.utils.FormatTime
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import hu.galmevex.mysticlanguageapi.api.LanguageAPI.getLine
import org.bukkit.Bukkit
import org.bukkit.boss.BossBar
import org.bukkit.entity.Player
import org.bukkit.scheduler.BukkitRunnable
import redempt.redlib.misc.FormatUtils
import redempt.redlib.misc.FormatUtils.color

object BoostTimer {

    /**
     * Sends the same text to every player online at call time after FormatUtils.color translates
     * its color codes; nothing is localized here, so callers must pass the final wording.
     */
    fun boostInfo(text: String) {
        plugin.server.onlinePlayers.forEach {
            it.sendMessage(color(text))
        }
    }

    /**
     * A single runnable instance is shared by start and stop; it is built together with the object
     * and does nothing until start schedules it.
     */
    private val boostTimer = object : BukkitRunnable() {
        override fun run() {
            // Iterates a copy of the keys because the zero branch calls BoostManager.stopBoost
            // inside this loop, so the loop must not walk a key view that may change while it
            // runs.
            for (type in BoostManager.runningBoosts.keys.toList()) {

                // The key comes from this pass's snapshot, so the lookup is expected to find the
                // boost; the non-null assertion throws if the entry has already left the map.
                val runningBoost = BoostManager.runningBoosts[type]!!
                // Show each boss bar only to online players with boss bars enabled whose language matches it
                for(entry in runningBoost.bossBars) {
                    // Every bar is checked against every languageSettings entry, so an online
                    // player ends up on the bar for their own language, if one exists, and off all
                    // the others; players that Bukkit.getPlayer cannot find are left untouched.
                    for (entry2 in LanguageAPI.languageSettings) {
                        if (Bukkit.getPlayer(entry2.key) != null) {
                            // A player who is online and listed in languageSettings must also have
                            // a bossBarState entry, otherwise the non-null assertion throws and
                            // ends the pass for this tick.
                            if (BoostManager.bossBarState[entry2.key]!!) {
                                if (entry2.value == entry.key) {
                                    entry.value.addPlayer(Bukkit.getPlayer(entry2.key)!!)
                                } else {
                                    entry.value.removePlayer(Bukkit.getPlayer(entry2.key)!!)
                                }
                            } else {
                                entry.value.removePlayer(Bukkit.getPlayer(entry2.key)!!)
                            }
                        }
                    }
                }
                // The decrement stops at zero, so a boost found at 0 is never pushed negative and
                // still reaches the 0 branch below on this same pass.
                if(runningBoost.timeLeft > 0) {
                    runningBoost.timeLeft--
                }
                    // Titles are rebuilt on every pass from the already decremented timeLeft, so
                    // the bar shows the same value that the announcement check below uses.
                    for (entry in runningBoost.bossBars) {
                        // A Boost type that matches none of the five checks keeps this empty name
                        // in the title.
                        var name = ""
                        if (type == Boost.POTION) {
                            name = FormatUtils.color(
                                getLine(
                                    "boostNamePotion",
                                    entry.key
                                )
                            )
                        }

                        if (type == Boost.BONUSITEMS) {
                            name = getLine(
                                "boostNameBonusItems",
                                entry.key
                            )
                        }

                        if (type == Boost.DOUBLEMATERIAL) {
                            name = getLine(
                                "boostNameDoubleMat",
                                entry.key
                            )
                        }

                        if (type == Boost.DOUBLECOIN) {
                            name = getLine(
                                "boostNameDoubleMCoin",
                                entry.key
                            )
                        }

                        if (type == Boost.OPPACK) {
                            name = getLine(
                                "boostNameOPPack",
                                entry.key
                            )
                        }
                        // The bossbarMessage translation receives, in order, the boost name,
                        // activatedBy and the formatted remaining time; a translation with more
                        // than three specifiers would make String.format throw.
                        entry.value.title =
                            FormatUtils.color(
                                String.format(
                                    getLine(
                                        "bossbarMessage",
                                        entry.key
                                    ),
                                    name,
                                    runningBoost.activatedBy,
                                    FormatTime.format(runningBoost.timeLeft).toString()
                                )
                            )
                    }
                for(entry in runningBoost.bossBars){
                    // Progress is always measured against a fixed total of 3600, the RunningBoost
                    // default, whatever remaining time the boost was started or restored with.
                    entry.value.progress = BossBarProgress.getProgress(runningBoost.timeLeft, 3600)
                }
                // Announce the remaining time at fixed points; at 0 the boost ends
                when (runningBoost.timeLeft) {
                    // The equality checks fire only on the pass where timeLeft equals the value
                    // exactly; for example, a boost restored with 1200 left sends the 600 and 300
                    // notices but never the 1800 one.
                    1800 -> {
                        // The name is looked up for each player instead of each bar, so every
                        // online player gets the notice in their own language, whether or not they
                        // see boss bars.
                        for (player in MysticBoosts.plugin.server.onlinePlayers) {
                            var name = ""
                            if (type == Boost.POTION) {
                                name = FormatUtils.color(
                                    getLine(
                                        "boostNamePotion",
                                        player
                                    )
                                )
                            }

                            if (type == Boost.BONUSITEMS) {
                                name = getLine(
                                    "boostNameBonusItems",
                                    player
                                )
                            }

                            if (type == Boost.DOUBLEMATERIAL) {
                                name = getLine(
                                    "boostNameDoubleMat",
                                    player
                                )
                            }

                            if (type == Boost.DOUBLECOIN) {
                                name = getLine(
                                    "boostNameDoubleMCoin",
                                    player
                                )
                            }

                            if (type == Boost.OPPACK) {
                                name = getLine(
                                    "boostNameOPPack",
                                    player
                                )
                            }
                            // The timeLeft30mins translation receives only the boost name as its
                            // single format argument.
                            player.sendMessage(
                                FormatUtils.color(
                                    String.format(
                                        getLine(
                                            "timeLeft30mins",
                                            player
                                        ), name
                                    )
                                )
                            )
                        }
                    }
                    // Same per-player name lookup as the 1800 case; the timeLeft10mins translation
                    // receives only the name.
                    600 -> {
                        for (player in MysticBoosts.plugin.server.onlinePlayers) {
                            var name = ""
                            if (type == Boost.POTION) {
                                name = FormatUtils.color(
                                    getLine(
                                        "boostNamePotion",
                                        player
                                    )
                                )
                            }

                            if (type == Boost.BONUSITEMS) {
                                name = getLine(
                                    "boostNameBonusItems",
                                    player
                                )
                            }

                            if (type == Boost.DOUBLEMATERIAL) {
                                name = getLine(
                                    "boostNameDoubleMat",
                                    player
                                )
                            }

                            if (type == Boost.DOUBLECOIN) {
                                name = getLine(
                                    "boostNameDoubleMCoin",
                                    player
                                )
                            }

                            if (type == Boost.OPPACK) {
                                name = getLine(
                                    "boostNameOPPack",
                                    player
                                )
                            }
                            player.sendMessage(
                                FormatUtils.color(
                                    String.format(
                                        getLine(
                                            "timeLeft10mins",
                                            player
                                        ), name
                                    )
                                )
                            )
                        }
                    }
                    // Same per-player lookup again; the timeLeft5mins translation receives only
                    // the name.
                    300 -> {
                        for (player in MysticBoosts.plugin.server.onlinePlayers) {
                            var name = ""
                            if (type == Boost.POTION) {
                                name = FormatUtils.color(
                                    getLine(
                                        "boostNamePotion",
                                        player
                                    )
                                )
                            }

                            if (type == Boost.BONUSITEMS) {
                                name = getLine(
                                    "boostNameBonusItems",
                                    player
                                )
                            }

                            if (type == Boost.DOUBLEMATERIAL) {
                                name = getLine(
                                    "boostNameDoubleMat",
                                    player
                                )
                            }

                            if (type == Boost.DOUBLECOIN) {
                                name = getLine(
                                    "boostNameDoubleMCoin",
                                    player
                                )
                            }

                            if (type == Boost.OPPACK) {
                                name = getLine(
                                    "boostNameOPPack",
                                    player
                                )
                            }
                            player.sendMessage(
                                FormatUtils.color(
                                    String.format(
                                        getLine(
                                            "timeLeft5mins",
                                            player
                                        ), name
                                    )
                                )
                            )
                        }
                    }
                    // Reached either by counting down from 1 to 0 on this pass or because the
                    // boost was already at 0 when the pass began.
                    0 -> {
                        for (player in MysticBoosts.plugin.server.onlinePlayers) {
                            var name = ""
                            if (type == Boost.POTION) {
                                name = FormatUtils.color(
                                    getLine(
                                        "boostNamePotion",
                                        player
                                    )
                                )
                            }

                            if (type == Boost.BONUSITEMS) {
                                name = getLine(
                                    "boostNameBonusItems",
                                    player
                                )
                            }

                            if (type == Boost.DOUBLEMATERIAL) {
                                name = getLine(
                                    "boostNameDoubleMat",
                                    player
                                )
                            }

                            if (type == Boost.DOUBLECOIN) {
                                name = getLine(
                                    "boostNameDoubleMCoin",
                                    player
                                )
                            }

                            if (type == Boost.OPPACK) {
                                name = getLine(
                                    "boostNameOPPack",
                                    player
                                )
                            }
                            player.sendMessage(
                                FormatUtils.color(
                                    getLine(
                                        "timeLeftLine1",
                                        player
                                    )
                                )
                            )
                            player.sendMessage(
                                FormatUtils.color(
                                    String.format(
                                        getLine(
                                            "timeLeftLine2",
                                            player
                                        ), name
                                    )
                                )
                            )

                            player.sendMessage(
                                FormatUtils.color(
                                    String.format(
                                        getLine("timeLeftLine3", player),
                                        runningBoost.activatedBy
                                    )
                                )
                            )

                            player.sendMessage(
                                FormatUtils.color(
                                    getLine(
                                        "timeLeftLine4",
                                        player
                                    )
                                )
                            )
                        }
                        // Viewers are taken off every bar of this boost before stopBoost, so no
                        // bar stays on anyone's screen once the boost is gone.
                        for (entry in runningBoost.bossBars) {
                            for (pl in entry.value.players) {
                                entry.value.removePlayer(pl)
                            }
                        }
                        // Runs after the notices and bar cleanup for this type; any remaining
                        // types in the snapshot are still handled on this same pass.
                        BoostManager.stopBoost(type)
                    }
                }
            }
        }
    }

    /**
     * Delay 0 runs the first pass at once, and a 20-tick period is one second at the normal tick
     * rate, which makes timeLeft a count of seconds (3600 is one hour). A BukkitRunnable can be
     * scheduled only once, so calling start again, even after stop, makes Bukkit throw
     * IllegalStateException.
     */
    fun start() {
        boostTimer.runTaskTimer(MysticBoosts.plugin, 0, 20)
    }

    /**
     * Cancels the repeating task only; the boosts in BoostManager.runningBoosts keep their current
     * timeLeft.
     */
    fun stop(){
        boostTimer.cancel()
    }

}
