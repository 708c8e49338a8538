/*
 * Handlers for administrator commands, bound by RedLib CommandHook names, that reload config, move
 * the NPC, stop running boosts, grant a boost, change a running boost's remaining time and report
 * a player's language. The boost commands first turn the Boost argument into a localized display
 * name. Stop and settime then act only when that boost is a key in BoostManager.runningBoosts.
 * Every reply reads a line from LanguageAPI, fills it with String.format and passes it through
 * FormatUtils.color.
 */
package hu.galmevex.mysticboosts.commands

import hu.galmevex.mysticboosts.api.BoostsAPI
import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticboosts.config.ConfigManager
import hu.galmevex.mysticboosts.data.SavePurchasedBoost
import hu.galmevex.mysticboosts.npc.NPCManager
import hu.galmevex.mysticlanguageapi.Language
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import redempt.redlib.commandmanager.CommandHook
import redempt.redlib.misc.FormatUtils

class AdministratorCommands {

    //Reload command
    @CommandHook("cmd_reload")
    fun reloadCommand(sender: CommandSender){
        ConfigManager.reloadConfig(sender)
    }

    /**
     * Order is save, despawn, load: the new location is stored before the current NPC is removed
     * and load runs, then the NPC language is reloaded for the issuing player.
     */
    @CommandHook("setnpc")
    fun setNPCCommand(player: Player){
        NPCManager.save(player.location)
        NPCManager.deSpawn()
        NPCManager.load()
        BoostsAPI.reloadNpcLanguage(player)

        player.sendMessage(FormatUtils.color(
            String.format(
            LanguageAPI.getLine("setNPCCommand", player))))
    }


    //Stop boost
    @CommandHook("stop")
    fun stopCommand(player: Player, boost: Boost) {
        // Only five Boost values are mapped, and any other keeps the initial value. Only the
        // POTION name is colored here, but the whole reply is colored again below.
        var boostName = ""
        if (boost == Boost.POTION)
            boostName = FormatUtils.color(LanguageAPI.getLine("boostNamePotion", player))
        if (boost == Boost.BONUSITEMS)
            boostName = LanguageAPI.getLine("boostNameBonusItems", player)
        if (boost == Boost.DOUBLEMATERIAL)
            boostName = LanguageAPI.getLine("boostNameDoubleMat", player)
        if (boost == Boost.DOUBLECOIN)
            boostName = LanguageAPI.getLine("boostNameDoubleMCoin", player)
        if (boost == Boost.OPPACK)
            boostName = LanguageAPI.getLine("boostNameOPPack", player)

        // Stopping and the stopCommand reply happen only for a running boost. Otherwise the
        // notActivatedBoost line is sent with the same name.
        if (boost in BoostManager.runningBoosts) {
            BoostManager.stopBoost(boost)
            player.sendMessage(FormatUtils.color(
                String.format(
                LanguageAPI.getLine("stopCommand", player), boostName
            ))) }
        else player.sendMessage(FormatUtils.color(
            String.format(
            LanguageAPI.getLine("notActivatedBoost", player), boostName
        )))
    }

    // add boost
    @CommandHook("add")
    fun addCommand(player: Player, boost: Boost) {
        var boostName = ""
        if (boost == Boost.POTION)
            boostName = FormatUtils.color(LanguageAPI.getLine("boostNamePotion", player))
        if (boost == Boost.BONUSITEMS)
            boostName = LanguageAPI.getLine("boostNameBonusItems", player)
        if (boost == Boost.DOUBLEMATERIAL)
            boostName = LanguageAPI.getLine("boostNameDoubleMat", player)
        if (boost == Boost.DOUBLECOIN)
            boostName = LanguageAPI.getLine("boostNameDoubleMCoin", player)
        if (boost == Boost.OPPACK)
            boostName = LanguageAPI.getLine("boostNameOPPack", player)

        // Uses the purchase path with the issuing player as the buyer, so the admin grants the
        // boost to themselves.
        SavePurchasedBoost.buyBoost(boost, player)
        player.sendMessage(FormatUtils.color(
            String.format(
            LanguageAPI.getLine("addedCommand", player), boostName
        )))
    }

    // set remaining time
    @CommandHook("settime")
    fun setTimeCommand(player: Player, boost: Boost, time:Int) {
        var boostName = ""
        if (boost == Boost.POTION)
            boostName = FormatUtils.color(LanguageAPI.getLine("boostNamePotion", player))
        if (boost == Boost.BONUSITEMS)
            boostName = LanguageAPI.getLine("boostNameBonusItems", player)
        if (boost == Boost.DOUBLEMATERIAL)
            boostName = LanguageAPI.getLine("boostNameDoubleMat", player)
        if (boost == Boost.DOUBLECOIN)
            boostName = LanguageAPI.getLine("boostNameDoubleMCoin", player)
        if (boost == Boost.OPPACK)
            boostName = LanguageAPI.getLine("boostNameOPPack", player)

        // A boost that is not running gets notActivatedBoost whatever the time value.
        if (boost in BoostManager.runningBoosts) {
            // Bounds are inclusive, so 1 and 3599 are accepted while 0 or 3600 get the range
            // message.
            if (time <= 3599 && 1 <= time) {
            // The in-check above guarantees the key is present, so the non-null assertion holds on
            // this path.
            BoostManager.runningBoosts[boost]!!.timeLeft = time
            player.sendMessage(FormatUtils.color(
                String.format(
                LanguageAPI.getLine("successSetTime", player),
                boostName, time
            ))) }
            else        player.sendMessage(FormatUtils.color(
                String.format(
                LanguageAPI.getLine("only1and3599sec", player)
            )))
        }
        else player.sendMessage(FormatUtils.color(
            String.format(
            LanguageAPI.getLine("notActivatedBoost", player),
            boostName
        )))
    }


    //get language
    @CommandHook("cmd_getlang")
    fun getLangForPlayer(sender: CommandSender, player: Player) {
        val activeLanguageName = LanguageAPI.getLine("languageName", player)
        // Throws if LanguageAPI has no language for the target player.
        val language = LanguageAPI.getLanguage(player)!!
        val languageName = language.lang
        // For example "lang_hu" becomes "hu". A name without the prefix is shown as is.
        val cleared = languageName.removePrefix("lang_")
        // The template comes from the sender's language when the sender is a Player, otherwise
        // from Language("lang_hu"). The target's name and green localized language name fill it,
        // and the stripped code is appended in parentheses after formatting.
        sender.sendMessage(FormatUtils.color(
            String.format(
            LanguageAPI.getLine("activeLanguageAdmin", (sender as? Player)?.let { LanguageAPI.getLanguage(it) } ?: Language("lang_hu")),
            player.name, "&a"+ activeLanguageName
        ) +" &7(&a$cleared&7)"))
    }


}
