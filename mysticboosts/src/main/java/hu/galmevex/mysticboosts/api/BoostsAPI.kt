/*
 * Makes a player see only the shared NPC whose name matches that player's language.
 */
package hu.galmevex.mysticboosts.api

import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.npc.NPCManager
import hu.galmevex.mysticlanguageapi.api.LanguageAPI

import org.bukkit.entity.Player
import org.bukkit.scheduler.BukkitRunnable

object BoostsAPI {
    fun reloadNpcLanguage(player: Player) {
        // Every NPC is hidden first, so the player sees none until the delayed task picks the
        // right one.
        for (npc in NPCManager.npcPool!!.npCs) {
            npc.excludedPlayers.add(player)
        }
        // After a second, show the player only the NPC named in their language
        object : BukkitRunnable() {
            override fun run() {
                for (npc in NPCManager.npcPool!!.npCs) {
                    // An NPC is shown only when its profile name equals the localized npcName
                    // line; if the player has no language, the !! throws.
                    if (npc.profile.name == LanguageAPI.getLine(
                            "npcName",
                            LanguageAPI.getLanguage(player)!!
                        )
                    ) npc.removeExcludedPlayer(player) else npc.excludedPlayers.add(player)
                }
            }
        }.runTaskLaterAsynchronously(MysticBoosts.plugin, 20)
    }
}
