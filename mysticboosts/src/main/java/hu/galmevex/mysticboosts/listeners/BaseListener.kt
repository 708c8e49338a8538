/*
 * Reacts to two player events for the boost system. Clicking one of the plugin's pooled NPCs opens
 * the boost shop, as a Bedrock form for Floodgate players or as a Java inventory menu for everyone
 * else. On join it refreshes the player's NPC language and, if any boost is running, prints a
 * localized, framed list of the running boosts. It then marks the player's boss bar as enabled in
 * BoostManager.bossBarState. All text comes from LanguageAPI keys resolved for each player, and
 * FormatUtils.color turns the & colour codes into formatting.
 */
package hu.galmevex.mysticboosts.listeners

import com.github.juliarn.npc.event.PlayerNPCInteractEvent
import hu.galmevex.mysticboosts.api.BoostsAPI
import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticboosts.gui.BoostPurchaseBedrock
import hu.galmevex.mysticboosts.gui.BoostPurchaseJava
import hu.galmevex.mysticboosts.npc.NPCManager
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerJoinEvent
import org.geysermc.floodgate.api.FloodgateApi
import redempt.redlib.misc.FormatUtils

class BaseListener : Listener {
    var floodgateApi = FloodgateApi.getInstance()

    @EventHandler
    fun handleNPCInteract(event: PlayerNPCInteractEvent) {
        val player = event.player
        // Only NPCs from the plugin's own pool open the shop. npcPool is force-unwrapped, so this
        // handler throws if NPCManager has not created the pool yet.
        if (event.npc in NPCManager.npcPool!!.npCs) {
            // Bedrock players get the form for any use action. Java players get the menu only on
            // INTERACT, and other use actions are ignored for them.
            if (FloodgateApi.getInstance().isFloodgatePlayer(event.player.uniqueId)) {
                BoostPurchaseBedrock.openBedrock(event.player.uniqueId)
            } else if (event.useAction === PlayerNPCInteractEvent.EntityUseAction.INTERACT) {
                BoostPurchaseJava.openJava(player)
            }
        }
    }

    @EventHandler
    fun onJoin(event: PlayerJoinEvent) {
        // The language refresh runs before the boost check, so it happens even when no boost is
        // active.
        BoostsAPI.reloadNpcLanguage(event.player)
        if (BoostManager.runningBoosts.isNotEmpty()) {
            // The same listenerBaseLine message is sent before the header and again after the
            // list, so it frames the entries.
            event.player.sendMessage(
                FormatUtils.color(
                    String.format(
                        LanguageAPI.getLine(
                            "listenerBaseLine",
                            event.player
                        )
                    )
                )
            )
            event.player.sendMessage(
                FormatUtils.color(
                    String.format(
                        LanguageAPI.getLine(
                            "listenerBaseActiveBonuses",
                            event.player
                        )
                    )
                )
            )
            // Each running boost gets its own line. Its localized name line is used as a format
            // pattern with displayName as the argument, and it is prefixed with &f- &6. The entry
            // therefore shows as a white dash followed by the name in gold.
            for (boost in BoostManager.runningBoosts.keys) {
                // Any boost without a branch here falls into else and is left out of the list.
                when (boost) {
                    Boost.POTION -> event.player.sendMessage(
                        FormatUtils.color(
                            "&f- &6" + String.format(
                                LanguageAPI.getLine(
                                    "boostNamePotion",
                                    event.player
                                ), boost.displayName
                            )
                        )
                    )

                    Boost.BONUSITEMS -> event.player.sendMessage(
                        FormatUtils.color(
                            "&f- &6" + String.format(
                                LanguageAPI.getLine(
                                    "boostNameBonusItems",
                                    event.player
                                ), boost.displayName
                            )
                        )
                    )

                    Boost.DOUBLEMATERIAL -> event.player.sendMessage(
                        FormatUtils.color(
                            "&f- &6" + String.format(
                                LanguageAPI.getLine(
                                    "boostNameDoubleMat",
                                    event.player
                                ), boost.displayName
                            )
                        )
                    )

                    Boost.DOUBLECOIN -> event.player.sendMessage(
                        FormatUtils.color(
                            "&f- &6" + String.format(
                                LanguageAPI.getLine(
                                    "boostNameDoubleMCoin",
                                    event.player
                                ), boost.displayName
                            )
                        )
                    )

                    Boost.OPPACK -> event.player.sendMessage(
                        FormatUtils.color(
                            "&f- &6" + String.format(
                                LanguageAPI.getLine(
                                    "boostNameOPPack",
                                    event.player
                                ), boost.displayName
                            )
                        )
                    )

                    else -> {}
                }
            }
            event.player.sendMessage(
                FormatUtils.color(
                    String
                        .format(LanguageAPI.getLine("listenerBaseLine", event.player))
                )
            )
        }
        // This is set on every join, whether or not boosts are running, so each session starts
        // with the boss bar state enabled.
        BoostManager.bossBarState[event.player.uniqueId] = true
    }
}
