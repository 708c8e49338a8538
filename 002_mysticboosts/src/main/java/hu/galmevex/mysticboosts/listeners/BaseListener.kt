package hu.galmevex.mysticboosts.listeners

import com.github.juliarn.npc.event.PlayerNPCInteractEvent
import hu.galmevex.mysticboosts.api.BoostsAPI
import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticboosts.gui.BoostPurchaseBedrock
import hu.galmevex.mysticboosts.gui.BoostPurchaseJava
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import java.util.UUID
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerJoinEvent
import org.geysermc.floodgate.api.FloodgateApi
import redempt.redlib.misc.FormatUtils

class BaseListener : Listener {

    var floodgateApi = FloodgateApi.getInstance()

    @EventHandler
    fun handleNPCInteract(e: PlayerNPCInteractEvent) {
        val p = e.player
        val npc = e.npc

        // Boost shop NPC: Bedrock players get the form, Java players the inventory menu
        if (npc.profile.uniqueId == UUID.fromString("d37e6903-e9c7-46bd-9e13-a934afdface0")) {
            if (FloodgateApi.getInstance().isFloodgatePlayer(e.player.uniqueId)) {
                BoostPurchaseBedrock.openBedrock(e.player.uniqueId)
            } else if (e.useAction == PlayerNPCInteractEvent.EntityUseAction.INTERACT) {
                BoostPurchaseJava.openJava(p)
            }
        }
    }

    @EventHandler
    fun onJoin(e: PlayerJoinEvent) {
        BoostsAPI.reloadNpcLanguage(e.player)

        if (BoostManager.runningBoosts.isNotEmpty()){
            e.player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("listenerBaseLine", e.player))))
            e.player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("listenerBaseActiveBonuses", e.player))))

            BoostManager.runningBoosts.forEach { (t, _) ->
                if (t == Boost.POTION) {
                    e.player.sendMessage(FormatUtils.color("&f- &6" + String.format(LanguageAPI.getLine("boostNamePotion", e.player), t.displayName)))
                } else if (t == Boost.DOUBLEMATERIAL) {
                    e.player.sendMessage(FormatUtils.color("&f- &6" + String.format(LanguageAPI.getLine("boostNameDoubleMat", e.player), t.displayName)))
                } else if (t == Boost.DOUBLECOIN) {
                    e.player.sendMessage(FormatUtils.color("&f- &6" + String.format(LanguageAPI.getLine("boostNameDoubleMCoin", e.player), t.displayName)))
                } else if (t == Boost.BONUSITEMS) {
                    e.player.sendMessage(FormatUtils.color("&f- &6" + String.format(LanguageAPI.getLine("boostNameBonusItems", e.player), t.displayName)))
                } else if (t == Boost.OPPACK) {
                    e.player.sendMessage(FormatUtils.color("&f- &6" + String.format(LanguageAPI.getLine("boostNameOPPack", e.player), t.displayName)))
                }
            }

            e.player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("listenerBaseLine", e.player))))

        }

        BoostManager.bossBarState[e.player.uniqueId] = true
    }
}
