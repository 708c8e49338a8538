/*
 * Tracks at most one running instance of each boost type, each with one boss bar per loaded
 * language. startBoost registers a boost, creates its bars, shows each bar to online players whose
 * language matches and whose bar setting is on, and announces the activation. stopBoost empties
 * those bars and drops the entry. saveBoosts writes the running boosts to a JSON file in the
 * plugin data folder and empties their bars. loadBoosts reads that file back into runningBoosts
 * and deletes it.
 */
package hu.galmevex.mysticboosts.boosts

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.utils.FormatTime
import hu.galmevex.mysticlanguageapi.Language
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import hu.galmevex.mysticrewards.api.RewardsAPI
import java.io.File
import java.io.FileWriter
import java.util.HashMap
import java.util.UUID
import org.bukkit.Bukkit
import org.bukkit.boss.BarColor
import org.bukkit.boss.BarStyle
import org.bukkit.boss.BossBar
import org.bukkit.entity.Player
import redempt.redlib.misc.FormatUtils

object BoostManager {

    /**
     * Keyed by boost type, so a second activation of a running type is refused rather than
     * stacked; insertion order fixes the order in which saveBoosts writes entries.
     */
    val runningBoosts = LinkedHashMap<Boost, RunningBoost>()

    /**
     * Per-player flag for whether boss bars are shown; startBoost reads it with !!, so every
     * online player listed in languageSettings needs an entry.
     */
    val bossBarState = LinkedHashMap<UUID, Boolean>()
    fun startBoost(boost: Boost, player: Player) {

        // This name is resolved in the activating player's language and is used only for the
        // already-active message.
        var name = ""
        if (boost == Boost.POTION) {
            name = FormatUtils.color(LanguageAPI.getLine("boostNamePotion", player))
        }
        if (boost == Boost.BONUSITEMS) {
            name = LanguageAPI.getLine("boostNameBonusItems", player)
        }
        if (boost == Boost.DOUBLEMATERIAL) {
            name = LanguageAPI.getLine("boostNameDoubleMat", player)
        }
        if (boost == Boost.DOUBLECOIN) {
            name = LanguageAPI.getLine("boostNameDoubleMCoin", player)
        }
        if (boost == Boost.OPPACK) {
            name = LanguageAPI.getLine("boostNameOPPack", player)
        }

        // These platform checks come after the name lookup and return silently: OPPACK does
        // nothing while BedWars is enabled, and DOUBLEMATERIAL does nothing while BedWars1058 is
        // enabled.
        if (MysticBoosts.plugin.server.pluginManager.isPluginEnabled("BedWars")) {
            if (boost == Boost.OPPACK) return
        }

        if (MysticBoosts.plugin.server.pluginManager.isPluginEnabled("BedWars1058")) {
            if (boost == Boost.DOUBLEMATERIAL) return
        }

        if (runningBoosts.containsKey(boost)) {
            player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("bonusAlreadyActive", player), name)))
        } else {
            // Only the activator's name is passed, so timeLeft and bossBars take RunningBoost's
            // default values.
            runningBoosts[boost] = RunningBoost(player.name)

            for (language in LanguageAPI.languageData.keys ) {
                // The entry was just stored, so the let always runs and adds one bar per loaded
                // language.
                runningBoosts[boost]?.let {
                    it.bossBars[language] =
                        Bukkit.createBossBar(" ", BarColor.GREEN, BarStyle.SOLID)
                }
            }
            // Show each bar only to online players who have bars enabled and use its language
            for ((language, boss) in runningBoosts[boost]!!.bossBars) {
                for ((uuid, setting) in LanguageAPI.languageSettings) {
                    if (Bukkit.getPlayer(uuid) != null) {
                        // A player with bars turned off is removed from every bar, whatever their
                        // language.
                        if (bossBarState[uuid]!!) {
                            if (setting == language) {
                                boss.addPlayer(Bukkit.getPlayer(uuid)!!)
                            } else {
                                boss.removePlayer(Bukkit.getPlayer(uuid)!!)
                            }
                        }   else {
                            boss.removePlayer(Bukkit.getPlayer(uuid)!!)
                        }
                    }
                }
            }

            for ((language, bar) in runningBoosts[boost]!!.bossBars) {
                var name = ""
                if (boost == Boost.POTION) {
                    name = FormatUtils.color(LanguageAPI.getLine("boostNamePotion", language))
                }
                if (boost == Boost.BONUSITEMS) {
                    name = LanguageAPI.getLine("boostNameBonusItems", language)
                }
                if (boost == Boost.DOUBLEMATERIAL) {
                    name = LanguageAPI.getLine("boostNameDoubleMat", language)
                }
                if (boost == Boost.DOUBLECOIN) {
                    name = LanguageAPI.getLine("boostNameDoubleMCoin", language)
                }
                if (boost == Boost.OPPACK) {
                    name = LanguageAPI.getLine("boostNameOPPack", language)
                }
                // The bossbarMessage pattern takes three arguments in order: the localized boost
                // name, the activator's name and the remaining time formatted by FormatTime.
                bar.setTitle(FormatUtils.color(String.format(LanguageAPI.getLine("bossbarMessage", language), name, runningBoosts[boost]!!.activatedBy, FormatTime.format(runningBoosts[boost]!!.timeLeft))))
            }

            // The announcement is sent in each online player's own language, so the boost name is
            // resolved again for each recipient.
            for (online in MysticBoosts.plugin.server.onlinePlayers) {
                var name = ""
                if (boost == Boost.POTION) {
                    name = FormatUtils.color(LanguageAPI.getLine("boostNamePotion", online))
                }
                if (boost == Boost.BONUSITEMS) {
                    name = LanguageAPI.getLine("boostNameBonusItems", online)
                }
                if (boost == Boost.DOUBLEMATERIAL) {
                    name = LanguageAPI.getLine("boostNameDoubleMat", online)
                }
                if (boost == Boost.DOUBLECOIN) {
                    name = LanguageAPI.getLine("boostNameDoubleMCoin", online)
                }
                if (boost == Boost.OPPACK) {
                    name = LanguageAPI.getLine("boostNameOPPack", online)
                }
                online.sendMessage(String.format(LanguageAPI.getLine("timeLeftLine1", online)))
                online.sendMessage(String.format(LanguageAPI.getLine("activatedLine1", online), name))
                online.sendMessage(String.format(LanguageAPI.getLine("activatedLine2", online), player.name))
                online.sendMessage(String.format(LanguageAPI.getLine("timeLeftLine4", online)))
            }
        }

    }

    fun stopBoost(boost: Boost) {

        // Precondition: the boost must be running, or the !! throws before anything is changed.
        for((_, bar) in runningBoosts[boost]!!.bossBars) {
            for (pl in bar.players) {
                bar.removePlayer(pl)
            }
        }

        // Only DOUBLECOIN touches RewardsAPI here, switching its doubled amount off.
        if (boost == Boost.DOUBLECOIN)  {
            rewardsAPI.doubleAmount(false)
        }

        runningBoosts.remove(boost)

    }

    private val rewardsAPI = RewardsAPI

    fun saveBoosts() {
        val boostsToSave = arrayListOf<SavedBoost>()
        // Each entry keeps only the boost type, the activator and timeLeft; the bars are not
        // serialized, and the inner loop removes all players from every running boost's bars.
        for((boost, data) in runningBoosts) {
            boostsToSave.add(SavedBoost(boost, data.activatedBy, data.timeLeft))
            for((_, data) in runningBoosts) {
                for (bar in data.bossBars.values) {
                    bar.removeAll()
                }
            }
        }
        val boostSavesBuilder: Gson = GsonBuilder().create()
        val boostData = boostSavesBuilder.toJson(boostsToSave)
        // The file is overwritten on each save, and the writer is closed once the JSON is written.
        FileWriter(File(MysticBoosts.plugin.dataFolder, ".saved-boosts.json")).also {
            it.write(boostData)
        }.also {
            it.close()
        }
    }

    fun loadBoosts() {
        val savesFile = File(MysticBoosts.plugin.dataFolder, ".saved-boosts.json")
        if (savesFile.exists()) {
            // Gson reads the file as an array of SavedBoost, which is spread into a list.
            val boostsToLoad = arrayListOf(*Gson().fromJson(savesFile.readText(), Array<SavedBoost>::class.java))
            for (boost in boostsToLoad) {
                // The remaining time is restored from the save, and a fresh empty bar map is
                // filled below; the new bars have a blank title and no players.
                runningBoosts[boost.boost] = RunningBoost(boost.activatedBy, boost.remainingTime, HashMap<Language, BossBar>())
                for (language in LanguageAPI.languageData.keys) {
                    runningBoosts[boost.boost]?.let {
                        it.bossBars[language] =
                            Bukkit.createBossBar(" ", BarColor.GREEN, BarStyle.SOLID)
                    }
                }
            }
            MysticBoosts.plugin.logger.warning("Sikeresen visszaállítottunk ${boostsToLoad.size} boostot!")
            // The file is deleted after restoring, so a later load without a new save restores
            // nothing.
            savesFile.delete()
        }
    }
}
