/*
 * Refreshes each running boost's boss bar title in the given player's language. For every entry in
 * BoostManager.runningBoosts, it works out which boost key holds that entry and picks the matching
 * name line. It then fills the bossbarMessage template with that name, the activatedBy value and
 * the time left as formatted by FormatTime.
 */
package hu.galmevex.mysticboosts.utils

import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticboosts.boosts.RunningBoost
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import org.bukkit.entity.Player
import redempt.redlib.misc.FormatUtils

object TestFun {

    fun test(player: Player) {
        for (runningBoost in BoostManager.runningBoosts.values) {
            var name: String? = null
            // The boost type is found by comparing the entry with each key's value. These checks
            // are separate ifs, so an entry equal to the values of several keys passes each of
            // them.
            if(runningBoost == BoostManager.runningBoosts[Boost.POTION]) {
                // bossbarMessage takes three arguments in this order: the boost's display name,
                // activatedBy, and the remaining time as MM:SS, so 90 seconds becomes 01:30.
                // Colors are applied after the arguments are substituted.
                name = FormatUtils.color(String.format(LanguageAPI.getLine("bossbarMessage", player), LanguageAPI.getLine("boostNamePotion", player), BoostManager.runningBoosts[Boost.POTION]!!.activatedBy, FormatTime.format(runningBoost.timeLeft)))
                BoostManager.runningBoosts[Boost.POTION]!!.bossBar.setTitle(name)
            }

            if(runningBoost == BoostManager.runningBoosts[Boost.BONUSITEMS]) {
                name = FormatUtils.color(String.format(LanguageAPI.getLine("bossbarMessage", player), LanguageAPI.getLine("boostNameBonusItems", player), BoostManager.runningBoosts[Boost.BONUSITEMS]!!.activatedBy, FormatTime.format(runningBoost.timeLeft)))
                BoostManager.runningBoosts[Boost.BONUSITEMS]!!.bossBar.setTitle(name)
            }

            if(runningBoost == BoostManager.runningBoosts[Boost.DOUBLEMATERIAL]) {
                name = FormatUtils.color(String.format(LanguageAPI.getLine("bossbarMessage", player), LanguageAPI.getLine("boostNameDoubleMat", player), BoostManager.runningBoosts[Boost.DOUBLEMATERIAL]!!.activatedBy, FormatTime.format(runningBoost.timeLeft)))
                BoostManager.runningBoosts[Boost.DOUBLEMATERIAL]!!.bossBar.setTitle(name)
            }

            if(runningBoost == BoostManager.runningBoosts[Boost.DOUBLECOIN]) {
                name = FormatUtils.color(String.format(LanguageAPI.getLine("bossbarMessage", player), LanguageAPI.getLine("boostNameDoubleMCoin", player), BoostManager.runningBoosts[Boost.DOUBLECOIN]!!.activatedBy, FormatTime.format(runningBoost.timeLeft)))
                BoostManager.runningBoosts[Boost.DOUBLECOIN]!!.bossBar.setTitle(name)
            }

            // This last branch handles OPPACK, and an entry that matches none of the five keys
            // keeps its old title.
            if(runningBoost == BoostManager.runningBoosts[Boost.OPPACK]) {
                name = FormatUtils.color(String.format(LanguageAPI.getLine("bossbarMessage", player), LanguageAPI.getLine("boostNameOPPack", player), BoostManager.runningBoosts[Boost.OPPACK]!!.activatedBy, FormatTime.format(runningBoost.timeLeft)))
                BoostManager.runningBoosts[Boost.OPPACK]!!.bossBar.setTitle(name)
            }
        }
    }

}
