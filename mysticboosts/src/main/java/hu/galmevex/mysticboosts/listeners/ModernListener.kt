/*
 * Applies the running boosts to BedWars games and handles the side effects of the bonus potion.
 * When an arena switches to playing, it checks BoostManager.runningBoosts. Depending on which
 * boosts are running, it hands out bonus items or a localized speed and jump potion, doubles
 * rewards through RewardsAPI, or gives golden apples. Two smaller handlers cancel fall damage for
 * players under a jump effect and remove a glass bottle shortly after a potion is drunk.
 * Construction requires the BedWars API service to be registered.
 */
package hu.galmevex.mysticboosts.listeners

import com.andrei1058.bedwars.api.BedWars
import com.andrei1058.bedwars.api.arena.GameState
import com.andrei1058.bedwars.api.events.gameplay.GameStateChangeEvent
import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import hu.galmevex.mysticrewards.api.RewardsAPI
import net.kyori.adventure.text.Component
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityDamageEvent
import org.bukkit.event.player.PlayerItemConsumeEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.PotionMeta
import org.bukkit.potion.PotionEffect
import org.bukkit.potion.PotionEffectType
import org.bukkit.scheduler.BukkitRunnable
import redempt.redlib.itemutils.ItemBuilder
import redempt.redlib.misc.FormatUtils

class ModernListener : Listener {
    val rewardsAPI: RewardsAPI

    init {
        // Fails if the BedWars API is not registered
        Bukkit.getServicesManager()
            .getRegistration(BedWars::class.java)!!.provider
        rewardsAPI = RewardsAPI
    }

    @EventHandler
    fun onPlayerDamage(event: EntityDamageEvent) {
        if (event.entity is Player) {
            // Fall damage is cancelled under any jump effect, not only the one from the bonus
            // potion, while other damage causes still apply.
            if ((event.entity as Player).hasPotionEffect(PotionEffectType.JUMP) && event.cause == EntityDamageEvent.DamageCause.FALL) {
                event.isCancelled = true
            }
        }
    }

    @EventHandler
    fun onPotionDrink(event: PlayerItemConsumeEvent) {
        // The check runs 2 ticks later, after the consume has finished and the empty bottle is in
        // the inventory. One glass bottle is then removed from wherever it sits, and consuming
        // anything other than a potion does nothing.
        object : BukkitRunnable() {
            override fun run() {
                if (event.item.type == Material.POTION) {
                    event.player.inventory
                        .removeItem(ItemStack(Material.GLASS_BOTTLE))
                }
            }
        }.runTaskLater(MysticBoosts.plugin, 2L)
    }

    @EventHandler
    fun onArenaStart(event: GameStateChangeEvent) {
        // Boosts are applied once per arena, on the transition into playing, and only players in
        // the arena at that moment receive items.
        if (event.newState === GameState.playing) {
            val game = event.arena
            if (BoostManager.runningBoosts.containsKey(Boost.BONUSITEMS)) {
                // Each player receives 8 diamonds and 4 emeralds.
                val diamond = ItemBuilder(Material.DIAMOND, 8)
                val emerald = ItemBuilder(Material.EMERALD, 4)
                for (player in game.players) {
                    player.inventory.addItem(diamond, emerald)
                }
            }
            if (BoostManager.runningBoosts.containsKey(Boost.POTION)) {
                val potion = ItemStack(Material.POTION, 5)
                val meta = potion.itemMeta as PotionMeta
                // Both effects last 3000 ticks, which is 150 seconds. Amplifiers are zero-based,
                // so 3 gives Speed IV and 10 gives Jump Boost XI. The true flag overwrites an
                // existing custom effect of the same type.
                meta.addCustomEffect(
                    PotionEffect(
                        PotionEffectType.SPEED,
                        3000, 3, false, false
                    ), true
                )
                meta.addCustomEffect(
                    PotionEffect(
                        PotionEffectType.JUMP,
                        3000, 10, false, false
                    ), true
                )
                // The display name is set inside the loop so each player's potion stack is named
                // in that player's language. The meta is then applied again before the 5-potion
                // stack is added.
                for (player in game.players) {
                    meta.displayName(
                        Component.text(
                            FormatUtils.color(
                                LanguageAPI.getLine("bonusPotionName", player)
                            )
                        )
                    )
                    potion.setItemMeta(meta)
                    player.inventory.addItem(potion)
                }
            }
            if (BoostManager.runningBoosts.containsKey(Boost.DOUBLECOIN)) {
                // This is called each time an arena starts while the boost is running, and this
                // listener never passes false.
                rewardsAPI.doubleAmount(true)
            }
            if (BoostManager.runningBoosts.containsKey(Boost.OPPACK)) {
                // Each player receives 3 enchanted golden apples.
                val opPack = ItemBuilder(Material.ENCHANTED_GOLDEN_APPLE, 3)
                for (player in game.players) {
                    player.inventory.addItem(opPack)
                }
            }
        }
    }
}
