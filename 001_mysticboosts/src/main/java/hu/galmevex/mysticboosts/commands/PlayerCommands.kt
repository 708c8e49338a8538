package hu.galmevex.mysticboosts.commands

import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.api.BoostsAPI
import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticboosts.data.SavePurchasedBoost
import hu.galmevex.mysticboosts.utils.FormatTime
import hu.galmevex.mysticlanguageapi.Language
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import net.md_5.bungee.api.chat.ClickEvent
import net.md_5.bungee.api.chat.HoverEvent
import net.md_5.bungee.api.chat.TextComponent
import net.md_5.bungee.api.chat.hover.content.Text
import org.bukkit.entity.Player
import org.bukkit.scheduler.BukkitRunnable
import org.geysermc.floodgate.api.FloodgateApi
import redempt.redlib.commandmanager.CommandHook
import redempt.redlib.misc.FormatUtils

class PlayerCommands {

    val floodgateApi = FloodgateApi.getInstance()
    val commandCooldown = LinkedHashSet<Player>()

    @CommandHook("main")
    fun mainCmd(player: Player){
        if(MysticBoosts.getPlugin().server.pluginManager.isPluginEnabled("BedWars")){
            player.sendMessage(LanguageAPI.getLine("mainCommand", player))
        }
    }

    @CommandHook("help")
    fun helpCommand(player: Player){
        player.sendMessage(LanguageAPI.getLine("helpCommandVonalak", player))
        player.sendMessage(LanguageAPI.getLine("helpCommand1", player))
        player.sendMessage("")
        player.sendMessage(LanguageAPI.getLine("helpCommand1Line1", player))
        player.sendMessage(LanguageAPI.getLine("helpCommand1Line2", player))
        player.sendMessage(LanguageAPI.getLine("helpCommandVonalak", player))
    }

    @CommandHook("help_2")
    fun helpCommand2(player: Player){
        player.sendMessage(LanguageAPI.getLine("helpCommandVonalak", player))
        player.sendMessage(LanguageAPI.getLine("helpCommand2", player))
        player.sendMessage("")
        player.sendMessage(LanguageAPI.getLine("helpCommand2Line1", player))
        player.sendMessage(LanguageAPI.getLine("helpCommand2Line2", player))
        player.sendMessage(LanguageAPI.getLine("helpCommand2Line3", player))
        player.sendMessage(LanguageAPI.getLine("helpCommandVonalak", player))
    }

    @CommandHook("help_3")
    fun helpCommand3(player: Player){
        if(player.isOp){
            player.sendMessage(LanguageAPI.getLine("helpCommandVonalak", player))
            player.sendMessage(LanguageAPI.getLine("helpCommand3", player))
            player.sendMessage("")
            player.sendMessage(LanguageAPI.getLine("helpCommand3AdminLine", player))
            player.sendMessage("")
            player.sendMessage(LanguageAPI.getLine("helpCommand3Line1", player))
            player.sendMessage(LanguageAPI.getLine("helpCommand3Line2", player))
            player.sendMessage(LanguageAPI.getLine("helpCommand3Line3", player))
            player.sendMessage(LanguageAPI.getLine("helpCommandVonalak", player))
        } else {
            player.sendMessage(LanguageAPI.getLine("helpCommand3NoPerm", player))
        }
    }

    @CommandHook("toggle")
    fun toggleCommand(player: Player){

        if(BoostManager.bossBarState[player.uniqueId]!!){
            for(it in BoostManager.runningBoosts.values){
                it.bossBar.removePlayer(player)
            }
            BoostManager.bossBarState[player.uniqueId] = false
            player.sendMessage(LanguageAPI.getLine("toggleCommandOff", player))
        } else {

            for(it in BoostManager.runningBoosts.values){
                it.bossBar.addPlayer(player)
            }

            BoostManager.bossBarState[player.uniqueId] = true
            player.sendMessage(LanguageAPI.getLine("toggleCommandOn", player))

        }
        
    }

    @CommandHook("active")
    fun activeBoosts(player: Player){

        if(BoostManager.runningBoosts.isEmpty()){
            player.sendMessage(LanguageAPI.getLine("noActiveBoosts", player))
            return
        }

        player.sendMessage(LanguageAPI.getLine("activeBoostsCommandVonalak", player))
        player.sendMessage(LanguageAPI.getLine("activeBoostsMessage", player))

        for(boostType in BoostManager.runningBoosts.keys){

            var name  = ""

            if(boostType == Boost.POTION){
                name = FormatUtils.color(LanguageAPI.getLine("boostNamePotion", player))
            }

            if(boostType == Boost.BONUSITEMS){
                name = LanguageAPI.getLine("boostNameBonusItems", player)
            }

            if(boostType == Boost.DOUBLEMATERIAL){
                name = LanguageAPI.getLine("boostNameDoubleMat", player)
            }

            if(boostType == Boost.DOUBLECOIN){
                name = LanguageAPI.getLine("boostNameDoubleMCoin", player)
            }

            if(boostType == Boost.OPPACK){
                name = LanguageAPI.getLine("boostNameOPPack", player)
            }

            player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("activeBoostsMessageAll", player), name, player.name, FormatTime.formatCommand(BoostManager.runningBoosts[boostType]!!.timeLeft).toString())))

        }

        player.sendMessage(LanguageAPI.getLine("activeBoostsCommandVonalak", player))

    }

    @CommandHook("start")
    fun startCommand(player: Player, boost: Boost){

        var name  = ""

        if(boost == Boost.POTION){
            name = FormatUtils.color(LanguageAPI.getLine("boostNamePotion", player))
        }

        if(boost == Boost.BONUSITEMS){
            name = LanguageAPI.getLine("boostNameBonusItems", player)
        }

        if(boost == Boost.DOUBLEMATERIAL){
            name = LanguageAPI.getLine("boostNameDoubleMat", player)
        }

        if(boost == Boost.DOUBLECOIN){
            name = LanguageAPI.getLine("boostNameDoubleMCoin", player)
        }

        if(boost == Boost.OPPACK){
            name = LanguageAPI.getLine("boostNameOPPack", player)
        }

        if(MysticBoosts.getPlugin().server.pluginManager.isPluginEnabled("BedWars")){

            if(boost == Boost.OPPACK){
                player.sendMessage(LanguageAPI.getLine("onlyModernBW", player))
                return
            }

        }

        if(MysticBoosts.getPlugin().server.pluginManager.isPluginEnabled("BedWars1058")){

            if(boost == Boost.DOUBLEMATERIAL){
                player.sendMessage(LanguageAPI.getLine("onlyClassicBW", player))
                return
            }

        }

        if(player.isOp){

            if(!BoostManager.runningBoosts.containsKey(boost)){

                BoostManager.startBoost(boost, player)
                player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("successfullyActivated", player), name)))
            } else {
                player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("alreadyActivated", player), name)))
            }

        } else {

            if(!BoostManager.runningBoosts.containsKey(boost)){

                if(SavePurchasedBoost.purchaseList[player.uniqueId] == null || !SavePurchasedBoost.purchaseList[player.uniqueId]!!.contains(boost)){
                    player.sendMessage(FormatUtils.color("${String.format(LanguageAPI.getLine("notPurchased", player), name)}"))
                    return
                }


                BoostManager.startBoost(boost, player)

                SavePurchasedBoost.purchaseList[player.uniqueId]!!.remove(boost)

                player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("successfullyActivated", player), name)))

            } else {
                player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("alreadyActivated", player), name)))
            }

        }
    }

    @CommandHook("activate-language")
    fun activateLanguage(player: Player, lang: String){

        if(commandCooldown.contains(player)){
            player.sendMessage(String.format(LanguageAPI.getLine("commandCooldown", player), ))
        } else {
            commandCooldown.add(player)

            // Lift the cooldown after 60 ticks
            object : BukkitRunnable(){

                override fun run() {
                    commandCooldown.remove(player)
                }

            }.runTaskLaterAsynchronously(MysticBoosts.getPlugin(), 60)

            if(Language(lang) in LanguageAPI.getLanguageData().keys){
                LanguageAPI.setLanguage(player, Language(lang))
                BoostsAPI.reloadNpcLanguage(player)
                player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("successLangChange", player), )))
            } else {
                player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("langNotExist", player), )))
            }

        }

    }

    @CommandHook("set-language")
    fun setLanguage(player: Player){

        val languages = LanguageAPI.getLanguages().toMutableList()

        if(languages.isNotEmpty()){

            player.sendMessage(FormatUtils.color("&b----------------------------"))
            player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("availableLanguages", player), )))
            player.sendMessage("")

            while (languages.isNotEmpty()){

                val language = languages[0]
                val data = LanguageAPI.getLanguageData()[language]!!
                val languageName = data["languageName"] as String?

                val defaultInfo = TextComponent(FormatUtils.color("&8- "))
                val subject = TextComponent(FormatUtils.color("&f$languageName"))

                subject.clickEvent = ClickEvent(ClickEvent.Action.RUN_COMMAND, "/mb activate-language ${language.lang}")

                player.sendMessage(defaultInfo, subject)

                while (languages.contains(language)){
                    languages.remove(language)
                }

            }

            player.sendMessage("")
            player.sendMessage(FormatUtils.color("&b----------------------------"))

        } else {
            player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("errorLoadingLang", player), )))
        }

    }

    @CommandHook("activate")
    fun activateBoost(player: Player){

        if(SavePurchasedBoost.purchaseList.containsKey(player.uniqueId)){

            val purchaseListTemp = SavePurchasedBoost.purchaseList[player.uniqueId]!!.toMutableList()

            if(purchaseListTemp.isNotEmpty()){

                player.sendMessage(LanguageAPI.getLine("activateBoostVonalak", player))
                player.sendMessage(LanguageAPI.getLine("activateableBoost", player))
                player.sendMessage("")

                while (purchaseListTemp.isNotEmpty()){

                    val boost = purchaseListTemp[0]

                    var name  = ""

                    if(boost == Boost.POTION){
                        name = FormatUtils.color(LanguageAPI.getLine("boostNamePotion", player))
                    }

                    if(boost == Boost.BONUSITEMS){
                        name = LanguageAPI.getLine("boostNameBonusItems", player)
                    }

                    if(boost == Boost.DOUBLEMATERIAL){
                        name = LanguageAPI.getLine("boostNameDoubleMat", player)
                    }

                    if(boost == Boost.DOUBLECOIN){
                        name = LanguageAPI.getLine("boostNameDoubleMCoin", player)
                    }

                    if(boost == Boost.OPPACK){
                        name = LanguageAPI.getLine("boostNameOPPack", player)
                    }


                    val defaultInfo = TextComponent(FormatUtils.color("&8- "))
                    val subject = TextComponent(FormatUtils.color("&f$name"))

                    subject.hoverEvent = HoverEvent(HoverEvent.Action.SHOW_TEXT, Text(FormatUtils.color(String.format(LanguageAPI.getLine("activateHover", player), name))))
                    subject.clickEvent = ClickEvent(ClickEvent.Action.RUN_COMMAND, "/mb start ${boost.name}")

                    val amount = TextComponent(FormatUtils.color(" &7x" + purchaseListTemp.count { it == boost }))

                    player.sendMessage(defaultInfo, subject, amount)

                    while (purchaseListTemp.contains(boost)){
                        purchaseListTemp.remove(boost)
                    }

                }

                player.sendMessage("")
                player.sendMessage(LanguageAPI.getLine("activateBoostVonalak", player))

            } else {
                player.sendMessage(LanguageAPI.getLine("noPurchasedBoost", player))
            }

        } else {
            player.sendMessage(LanguageAPI.getLine("noPurchasedBoost", player))

        }

    }

    @CommandHook("cmd_lang")
    fun getLang(player: Player){

        val lang = LanguageAPI.getLine("languageName", player)
        val langShort = LanguageAPI.getLanguage(player)!!.lang

        player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("activeLanguage", player), "&a$lang") + " &7(&a".plus(langShort.removePrefix("lang_")).plus("&7)")))

    }
}
