package hu.galmevex.mysticboosts.boosts

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.utils.FormatTime
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import hu.galmevex.mysticrewards.api.RewardsAPI
import org.bukkit.entity.Player
import redempt.redlib.misc.FormatUtils
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.LinkedHashMap
import java.util.UUID

object BoostManager {
    val runningBoosts: LinkedHashMap<Boost, RunningBoost> = LinkedHashMap()
    val bossBarState: LinkedHashMap<UUID, Boolean> = LinkedHashMap()


    fun startBoost(boost: Boost, player: Player) {
        var name: String = ""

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

        // Some boosts are not available on BedWars servers
        if (MysticBoosts.plugin.server.pluginManager.isPluginEnabled("BedWars") && boost == Boost.OPPACK) {
            return

        }

        if (MysticBoosts.plugin.server.pluginManager.isPluginEnabled("BedWars1058") && boost == Boost.DOUBLEMATERIAL) {
            return

        }


        if (runningBoosts.containsKey(boost)) {
            val alreadyActive = LanguageAPI.getLine("bonusAlreadyActive", player)
            player.sendMessage(FormatUtils.color(alreadyActive.format(name)))
            return
        }
        val runningboost = RunningBoost(player.name)
        runningBoosts[boost] = runningboost

        for (onlineplayers in MysticBoosts.plugin.server.onlinePlayers) {
            runningBoosts[boost]!!.bossBar.addPlayer(onlineplayers)

        }

        val activateTitle = LanguageAPI.getLine("activatedTitle", player)
        runningBoosts[boost]!!.bossBar.setTitle(FormatUtils.color(activateTitle.format(name, runningBoosts[boost]) + FormatTime.format(runningBoosts[boost]!!.timeLeft)))


        val bordColorLine1 = LanguageAPI.getLine("timeLeftLine1", player)
        BoostTimer.boostInfo(bordColorLine1.format())
        val bordColorLine2 = LanguageAPI.getLine("activatedLine1", player)
        BoostTimer.boostInfo(bordColorLine2.format(name))
        val bordColorLine3 = LanguageAPI.getLine("activatedLine2", player)
        BoostTimer.boostInfo(bordColorLine3.format(player.name))
        val bordColorLine4 = LanguageAPI.getLine("timeLeftLine4", player)
        BoostTimer.boostInfo(bordColorLine4.format())

        if (bossBarState[player.uniqueId] == false) {
            runningBoosts[boost]!!.bossBar.removePlayer(player)
        }
    }

    fun stopBoost(boost: Boost) {
        for (player in runningBoosts[boost]!!.bossBar.players) {
            runningBoosts[boost]!!.bossBar.removePlayer(player)
        }
        if (boost == Boost.DOUBLECOIN) {
            rewardsAPI.doubleAmount(false)
        }

        runningBoosts.remove(boost)
    }

    private val rewardsAPI = RewardsAPI

    fun saveBoosts() {
        val boostsToSave = mutableListOf<SavedBoost>()
        for ((boost, runningBoost) in runningBoosts) {
            boostsToSave.add(SavedBoost(boost, runningBoost.activatedBy, runningBoost.timeLeft))
            runningBoosts.forEach {
                it.value.bossBar.removeAll()
            }
        }
        val boostSavesBuilder = GsonBuilder().create()
        val boostData = boostSavesBuilder.toJson(boostsToSave)
        val jsonWriter = FileWriter(File(MysticBoosts.plugin.dataFolder, ".saved-boosts.json"))
        jsonWriter.write(boostData)
        jsonWriter.close()
    }

    fun loadBoosts() {
        val savesFile = File(MysticBoosts.plugin.dataFolder, ".saved-boosts.json")
        if (savesFile.exists()) {
            val boostSaves = Gson()
            val boosts = FileReader(savesFile).use { boostSaves.fromJson(it, Array<SavedBoost>::class.java) }
            val boostsToLoad = arrayListOf(*boosts)
            for (boost in boostsToLoad) {
                runningBoosts[boost.boost] = RunningBoost(boost.activatedBy, boost.remainingTime)
            }
            MysticBoosts.plugin.logger.warning("Sikeresen visszaállítottunk ${boostsToLoad.size} boostot!")
            savesFile.delete()
        }
    }

}
