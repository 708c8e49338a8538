/*
 * Handles the player subcommands, each bound to a RedLib command hook name, and builds every
 * message from LanguageAPI lines in the player's own language. The handlers share state held
 * elsewhere: BoostManager.runningBoosts and bossBarState, and SavePurchasedBoost.purchaseList. The
 * activate and set-language listings send clickable chat entries that run "/mb start" and "/mb
 * activate-language", so those two handlers are usually reached through the listings. Operators
 * can start any boost that is not running. Other players must own the boost in purchaseList, and
 * each start uses up one purchase. activateLanguage keeps a per-player cooldown in
 * commandCooldown, and a scheduled task clears each entry.
 */
package hu.galmevex.mysticboosts.commands

import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.api.BoostsAPI
import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticboosts.data.SavePurchasedBoost
import hu.galmevex.mysticboosts.utils.FormatTime.formatCommand
import hu.galmevex.mysticlanguageapi.Language
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import hu.galmevex.mysticlanguageapi.api.LanguageAPI.getLine
import net.md_5.bungee.api.chat.ClickEvent
import net.md_5.bungee.api.chat.HoverEvent
import net.md_5.bungee.api.chat.TextComponent
import net.md_5.bungee.api.chat.hover.content.Text
import org.bukkit.entity.Player
import org.bukkit.scheduler.BukkitRunnable
import org.geysermc.floodgate.api.FloodgateApi
import redempt.redlib.commandmanager.CommandHook
import redempt.redlib.misc.FormatUtils
import redempt.redlib.misc.FormatUtils.color

class PlayerCommands {

    val floodgateApi = FloodgateApi.getInstance()

    /**
     * Holds the players who are currently blocked from activate-language. Each entry is added when
     * a request is accepted and removed by a task that runs 60 ticks later, which is about three
     * seconds at 20 ticks per second.
     */
    val commandCooldown = linkedSetOf<Player>()

    @CommandHook("main")
    fun mainCmd(player: Player) {
        // The main command sends its line only when the BedWars plugin is enabled. In every other
        // case the player gets no reply.
        if (MysticBoosts.plugin.server.pluginManager.isPluginEnabled("BedWars")) {
            player.sendMessage(getLine("mainCommand", player))
        }
    }

    // help commands
    @CommandHook("help")
    fun helpCommand(player: Player) {
        // The helpCommandVonalak line opens and closes each help page, and an empty line separates
        // the title from the body.
        player.sendMessage( getLine("helpCommandVonalak", player))
        player.sendMessage( getLine("helpCommand1", player))
        player.sendMessage("")
        player.sendMessage( getLine("helpCommand1Line1", player))
        player.sendMessage( getLine("helpCommand1Line2", player))
        player.sendMessage( getLine("helpCommandVonalak", player))
    }

    @CommandHook("help_2")
    fun helpCommand2(player: Player) {
        player.sendMessage( getLine("helpCommandVonalak", player))
        player.sendMessage( getLine("helpCommand2", player))
        player.sendMessage("")
        player.sendMessage(getLine("helpCommand2Line1", player))
        player.sendMessage(getLine("helpCommand2Line2", player))
        player.sendMessage(getLine("helpCommand2Line3", player))
        player.sendMessage(getLine("helpCommandVonalak", player))
    }

    @CommandHook("help_3")
    fun helpCommand3(player: Player) {
        // Only operators see the third help page. Everyone else gets the helpCommand3NoPerm line
        // instead.
        if (player.isOp) {
            player.sendMessage( getLine("helpCommandVonalak", player))
            player.sendMessage( getLine("helpCommand3", player))
            player.sendMessage("")
            player.sendMessage( getLine("helpCommand3AdminLine", player))
            player.sendMessage("")
            player.sendMessage( getLine("helpCommand3Line1", player))
            player.sendMessage( getLine("helpCommand3Line2", player))
            player.sendMessage( getLine("helpCommand3Line3", player))
            player.sendMessage( getLine("helpCommandVonalak", player))
        } else {
            player.sendMessage(getLine("helpCommand3NoPerm", player))
        }
    }

    //Boost commands
    @CommandHook("toggle")
    fun toggleCommand(player: Player) {
        // The player must already have an entry in bossBarState, because the !! throws a
        // NullPointerException when there is none. Each call flips the stored value and reports
        // the new state.
        if (BoostManager.bossBarState[player.uniqueId]!!) {
            BoostManager.bossBarState[player.uniqueId] = false
            player.sendMessage(getLine("toggleCommandOff", player))
        } else {
            BoostManager.bossBarState[player.uniqueId] = true
            player.sendMessage(getLine("toggleCommandOn", player))
        }
    }

    @CommandHook("active")
    fun activeBoosts(player: Player) {
        if (BoostManager.runningBoosts.isNotEmpty()) {
            player.sendMessage(getLine("activeBoostsCommandVonalak", player))
            player.sendMessage(getLine("activeBoostsMessage", player))
            for (it in BoostManager.runningBoosts.keys) {
                // The name stays empty if the boost matches none of the five cases. Only the
                // POTION name is passed through color before use.
                var name = ""
                if (it == Boost.POTION) name = color(getLine("boostNamePotion", player))
                if (it == Boost.BONUSITEMS) name = getLine("boostNameBonusItems", player)
                if (it == Boost.DOUBLEMATERIAL) name = getLine("boostNameDoubleMat", player)
                if (it == Boost.DOUBLECOIN) name = getLine("boostNameDoubleMCoin", player)
                if (it == Boost.OPPACK) name = getLine("boostNameOPPack", player)
                val line = getLine("activeBoostsMessageAll", player)
                // The activeBoostsMessageAll template gets three %s values: the boost name, the
                // player who activated it, and its remaining time formatted by formatCommand. The
                // whole line is colored after formatting.
                player.sendMessage(color(String.format(line, name, BoostManager.runningBoosts[it]!!.activatedBy, "${formatCommand(BoostManager.runningBoosts[it]!!.timeLeft)}")))
            }
            player.sendMessage(getLine("activeBoostsCommandVonalak", player))
        } else {
            player.sendMessage(getLine("noActiveBoosts", player))
        }
    }

    @CommandHook("start")
    fun startCommand(player: Player, boost: Boost) {
        var name = ""
        if (boost == Boost.POTION) name = color(getLine("boostNamePotion", player))
        if (boost == Boost.BONUSITEMS) name = getLine("boostNameBonusItems", player)
        if (boost == Boost.DOUBLEMATERIAL) name = getLine("boostNameDoubleMat", player)
        if (boost == Boost.DOUBLECOIN) name = getLine("boostNameDoubleMCoin", player)
        if (boost == Boost.OPPACK) name = getLine("boostNameOPPack", player)

        // Each check returns before any boost state changes. With BedWars enabled, OPPACK is
        // refused, and with BedWars1058 enabled, DOUBLEMATERIAL is refused.
        if (MysticBoosts.plugin.server.pluginManager.isPluginEnabled("BedWars") && boost == Boost.OPPACK) {
            player.sendMessage(getLine("onlyModernBW", player))
            return
        } else if (MysticBoosts.plugin.server.pluginManager.isPluginEnabled("BedWars1058") && boost == Boost.DOUBLEMATERIAL) {
            player.sendMessage(getLine("onlyClassicBW", player))
            return
        }

        // Operators skip the purchase check completely. Their start uses up nothing from
        // purchaseList.
        if (player.isOp) {
            //IF ALREADY STARTED:
            if (!BoostManager.runningBoosts.containsKey(boost)) {
                // A boost that is already in runningBoosts is never started twice. The caller gets
                // alreadyActivated instead, and for non-operators no purchase is used.
                BoostManager.startBoost(boost, player)
                val line = getLine("successfullyActivated", player)
                player.sendMessage(color(String.format(line, name)))
            } else {
                val line = getLine("alreadyActivated", player)
                player.sendMessage(color(String.format(line, name)))
            }
        } else {
            //IF ALREADY STARTED:
            if (!BoostManager.runningBoosts.containsKey(boost)) {
                // A player with no purchase entry and a player whose list lacks this boost both
                // get the same notPurchased message.
                if (SavePurchasedBoost.purchaseList[player.uniqueId] != null) {
                    if (SavePurchasedBoost.purchaseList[player.uniqueId]!!.contains(boost)) {

                        BoostManager.startBoost(boost, player)
                        // The purchase is removed only after startBoost has returned. If
                        // startBoost throws, the player keeps the purchase.
                        SavePurchasedBoost.purchaseList[player.uniqueId]!!.remove(boost)
                        val line = getLine("successfullyActivated", player)
                        player.sendMessage(color(String.format(line, name)))
                    } else {
                        val line = getLine("notPurchased", player)
                        player.sendMessage(color(String.format(line, name)))
                    }
                } else {
                    val line = getLine("notPurchased", player)
                    player.sendMessage(color(String.format(line, name)))
                }
            } else {
                val line = getLine("alreadyActivated", player)
                player.sendMessage(color(String.format(line, name)))
            }
        }
    }

    @CommandHook("activate-language")
    fun activateLanguage(player: Player, lang: String){

        // While the player is in the cooldown set, the request is refused and the language stays
        // as it is.
        if(commandCooldown.contains(player)){
            player.sendMessage(String.format(LanguageAPI.getLine("commandCooldown", player), ))
        } else {
            // The cooldown starts before the language code is checked, so a request with an
            // unknown code also blocks the player for 60 ticks.
            commandCooldown.add(player)

            // Lift the cooldown after 60 ticks
            object : BukkitRunnable(){

                override fun run() {
                    commandCooldown.remove(player)
                }

            }.runTaskLater(MysticBoosts.plugin, 60)

            // The code is accepted only if a Language built from it is one of the keys in
            // getLanguageData(). Otherwise the player gets langNotExist and nothing changes.
            if(Language(lang) in LanguageAPI.getLanguageData().keys){
                LanguageAPI.setLanguage(player, Language(lang))
                BoostsAPI.reloadNpcLanguage(player)
                // The confirmation line is fetched after setLanguage, so it is shown in the
                // language the player just chose.
                player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("successLangChange", player), )))
            } else {
                player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("langNotExist", player), )))
            }

        }

    }

    @CommandHook("set-language")
    fun setLanguage(player: Player){

        // The list is copied so the loop below can strip entries without touching the list
        // returned by the API.
        val languages = LanguageAPI.getLanguages().toMutableList()

        if(languages.isNotEmpty()){

            player.sendMessage(FormatUtils.color("&b----------------------------"))
            player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("availableLanguages", player), )))
            player.sendMessage("")

            // Each pass prints languages[0] and then removes every copy of it, so each language
            // appears once. For example, [en, hu, en] prints en, leaves [hu], prints hu and ends.
            // The loop always ends because each pass removes at least one element.
            while (languages.isNotEmpty()){

                val language = languages[0]
                // Every language that getLanguages returns must have an entry in
                // getLanguageData(), or the !! throws.
                val data = LanguageAPI.getLanguageData()[language]!!
                // If the data has no languageName, the template below prints the text null in its
                // place.
                val languageName = data["languageName"] as String?

                val defaultInfo = TextComponent(FormatUtils.color("&8- "))
                val subject = TextComponent(FormatUtils.color("&f$languageName"))

                // Clicking the entry runs the activate-language hook with this language's code.
                // That hook is subject to the cooldown.
                subject.clickEvent = ClickEvent(ClickEvent.Action.RUN_COMMAND, "/mb activate-language ${language.lang}")

                player.sendMessage(defaultInfo, subject)

                while (languages.contains(language)){
                    languages.remove(language)
                }

            }

            player.sendMessage("")
            player.sendMessage(FormatUtils.color("&b----------------------------"))

        } else {
            // An empty language list gets only the errorLoadingLang line, without the framed
            // listing.
            player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("errorLoadingLang", player), )))
        }

    }


    @CommandHook("activate")
    fun activateBoost(player: Player) {
        // A missing purchase entry and an empty purchase list produce the same noPurchasedBoost
        // reply.
        if (SavePurchasedBoost.purchaseList.containsKey(player.uniqueId)) {
            // The display loop works on a copy, so the player's stored purchases are not changed
            // by listing them.
            val purchaseListTemp = SavePurchasedBoost.purchaseList[player.uniqueId]!!.toMutableList()

            if (purchaseListTemp.isNotEmpty()) {
                player.sendMessage(getLine("activateBoostVonalak", player))
                player.sendMessage(getLine("activateableBoost", player))
                player.sendMessage("")
                // Duplicate boosts are grouped into one line. The count is taken before that boost
                // is removed from the copy. For example, [POTION, DOUBLECOIN, POTION] shows POTION
                // x2 and then DOUBLECOIN x1.
                while (purchaseListTemp.isNotEmpty()) {
                    val boost = purchaseListTemp[0]

                    var name = ""
                    if (boost == Boost.POTION) name = color(getLine("boostNamePotion", player))
                    if (boost == Boost.BONUSITEMS) name = getLine("boostNameBonusItems", player)
                    if (boost == Boost.DOUBLEMATERIAL) name = getLine("boostNameDoubleMat", player)
                    if (boost == Boost.DOUBLECOIN) name = getLine("boostNameDoubleMCoin", player)
                    if (boost == Boost.OPPACK) name = getLine("boostNameOPPack", player)

                    //Send message to player
                    player.sendMessage(
                        TextComponent(color("&8- ")),
                        TextComponent(color("&f$name")).apply {
                            // Hovering shows the activateHover template filled with the boost's
                            // display name.
                            hoverEvent = HoverEvent(
                                HoverEvent.Action.SHOW_TEXT, *arrayOf(
                                    Text(
                                        color(
                                            String.format(
                                                getLine(
                                                    "activateHover",
                                                    player
                                                ), name
                                            )
                                        )
                                    )
                                )
                            )
                            // The click sends the enum constant's name to the start hook, which
                            // applies the usual purchase and running checks.
                            clickEvent = ClickEvent(
                                ClickEvent.Action.RUN_COMMAND,
                                "/mb start ${boost.name}"
                            )
                        },
                        TextComponent(color(" &7x${purchaseListTemp.count { it == boost }}")),
                    )

                    // Remove the boost from the temp list
                    while (boost in purchaseListTemp) {
                        purchaseListTemp.remove(boost)
                    }
                }
                player.sendMessage("")
                player.sendMessage(getLine("activateBoostVonalak", player))

            } else {
                player.sendMessage(getLine("noPurchasedBoost", player))
            }
        } else {
            player.sendMessage(getLine("noPurchasedBoost", player))
        }
    }

    @CommandHook("cmd_lang")
    fun getLang(player: Player){

        val lang = LanguageAPI.getLine("languageName", player)
        // The !! requires the player to have a language set, or it throws.
        val langShort = LanguageAPI.getLanguage(player)!!.lang

        // The short code is shown without any lang_ prefix, so lang_en is displayed as en. A code
        // without that prefix is shown unchanged, in brackets after the full language name.
        player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("activeLanguage", player), "&a$lang") + " &7(&a".plus(langShort.removePrefix("lang_")).plus("&7)")))

    }
}
