package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.api.BoostsAPI
import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticboosts.boosts.BoostTimer
import hu.galmevex.mysticboosts.commands.AdministratorCommands
import hu.galmevex.mysticboosts.commands.PlayerCommands
import hu.galmevex.mysticboosts.config.ConfigManager
import hu.galmevex.mysticboosts.data.LoadPurchasedBoost
import hu.galmevex.mysticboosts.data.SavePurchasedBoost
import hu.galmevex.mysticboosts.listeners.BaseListener
import hu.galmevex.mysticboosts.listeners.ModernListener
import hu.galmevex.mysticboosts.listeners.RetroListener
import hu.galmevex.mysticboosts.npc.NPCManager
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin
import redempt.redlib.commandmanager.ArgType
import redempt.redlib.commandmanager.CommandParser
import redempt.redlib.commandmanager.Messages

class MysticBoosts : JavaPlugin() {

    private val boostType = ArgType<Boost>("boost") { s -> Boost.valueOf(s!!) }
        .tabStream { _ -> Boost.values().toList().stream().map { b -> b.name } }

    lateinit var boostsAPI: MysticBoosts

    override fun onEnable() {
        boostsAPI = this
        boostsAPI.boostsAPI = plugin

        val parser = CommandParser(getResource("commands.rdcml"), Messages.getLoaded(this))
        parser.setArgTypes(boostType)
            .parse().register("mysticboosts", PlayerCommands(), AdministratorCommands())

        ConfigManager.setupConfig()
        LoadPurchasedBoost.loadBoosts()
        BoostManager.loadBoosts()
        NPCManager.load()
        BoostTimer.start()

        server.onlinePlayers.forEach {
            BoostsAPI.reloadNpcLanguage(it)
            BoostManager.bossBarState[it.uniqueId] = true
        }

        server.pluginManager.registerEvents(BaseListener(), this)

        if(Bukkit.getPluginManager().isPluginEnabled("BedWars1058")) {
            server.pluginManager.registerEvents(ModernListener(), this)
            logger.info("Csatlakoztatva a BedWars1058-hoz!")
        }
        else if (Bukkit.getPluginManager().isPluginEnabled("BedWars")) {
            server.pluginManager.registerEvents(RetroListener(), this)
            logger.info("Csatlakoztatva a RetroBedWars-hoz!")
        }
    }

    override fun onDisable() {
        if(BoostManager.runningBoosts.isNotEmpty()) {
            BoostTimer.stop()
        }

        BoostManager.saveBoosts()
        NPCManager.deSpawn()
        SavePurchasedBoost.saveBoost()
        LanguageAPI.saveLang4Player()
    }

    companion object {
        // Resolved lazily from the plugin manager on first access
        val plugin by lazy { JavaPlugin.getPlugin(MysticBoosts::class.java) }
    }
}
