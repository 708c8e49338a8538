/*
 * Starts and stops the boosts plugin: on enable it registers the mysticboosts commands, loads
 * config, saved boosts, languages and NPCs, starts the boost timer and sets up players already
 * online, and on disable it stops the timer and saves state. The lazy companion plugin gives other
 * code the running instance, and the listener set depends on which BedWars plugin is enabled.
 */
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

import java.util.Arrays

import org.bukkit.Bukkit
import org.bukkit.command.CommandSender
import org.bukkit.plugin.java.JavaPlugin

import redempt.redlib.commandmanager.ArgType
import redempt.redlib.commandmanager.CommandParser
import redempt.redlib.commandmanager.Messages

class MysticBoosts: JavaPlugin() {
    companion object {
        /**
         * Looked up once on first access and cached for every later read.
         */
        val plugin: MysticBoosts by lazy {
            getPlugin(MysticBoosts::class.java)
        }
    }

    // Command argument type resolving boost names, tab-completing every boost
    private val boostType = ArgType("boost") { name: String? ->
        enumValueOf<Boost>(
            name!!
        )
    }.tabStream { _: CommandSender? ->
            Arrays.stream(
                Boost.values()).map { obj: Boost -> obj.name }
        }

    lateinit var boostsAPI: MysticBoosts
    override fun onEnable() {
        boostsAPI = this
        boostsAPI.boostsAPI = MysticBoosts.plugin

        // The command tree comes from the bundled commands.rdcml, and the boost arg type has to be
        // set before parse() so that arguments of type boost resolve to Boost values.
        val parser = CommandParser(getResource("commands.rdcml"), Messages.getLoaded(this))
        val cmd = parser.setArgTypes(boostType).parse()
        cmd.register("mysticboosts", PlayerCommands(), AdministratorCommands())

        ConfigManager.setupConfig()
        LoadPurchasedBoost.loadBoosts()
        BoostManager.loadBoosts()

        LanguageAPI.loadLanguagesFromFile()
        LanguageAPI.loadLanguages("languages/MysticBoosts")

        // NPCs are loaded before the loop below, because reloadNpcLanguage reads the NPC pool
        // through !! and would throw if it were still null.
        NPCManager.load()
        BoostTimer.start()
        // Covers players who were online before enable, such as after a reload: each one gets NPCs
        // filtered by language and the boss bar turned on.
        for (player in server.onlinePlayers) {
            BoostsAPI.reloadNpcLanguage(player)
            BoostManager.bossBarState[player.uniqueId] = true
        }

        server.pluginManager.registerEvents(BaseListener(), this)

        // BedWars1058 is checked first and each branch returns, so at most one extra listener is
        // registered; if neither plugin is present, only BaseListener handles events.
        if (Bukkit.getPluginManager().isPluginEnabled("BedWars1058")) {
            server.pluginManager.registerEvents(ModernListener(), this)
            logger.info("Csatlakoztatva a BedWars1058-hoz!")
            return
        }
        if (Bukkit.getPluginManager().isPluginEnabled("BedWars")) {
            server.pluginManager.registerEvents(RetroListener(), this)
            logger.info("Csatlakoztatva a RetroBedWars-hoz!")
            return
        }
    }

    override fun onDisable() {
        // The timer is stopped only while boosts are running; boosts, purchases and player
        // languages are then saved and the NPCs despawned.
        if (BoostManager.runningBoosts.isNotEmpty()) {
            BoostTimer.stop()
        }
        BoostManager.saveBoosts()
        NPCManager.deSpawn()
        SavePurchasedBoost.saveBoost()
        LanguageAPI.saveLang4Player()
    }
}
