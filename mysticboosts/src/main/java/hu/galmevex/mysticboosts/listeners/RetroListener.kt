/*
 * Applies running boosts to BedWars games through Bukkit event handlers, each checking
 * BoostManager.runningBoosts for its boost before acting. Resource spawns are doubled, and game
 * start hands out bonus ingots, a speed and jump potion stack and switches the rewards API to
 * doubled amounts. The damage and consume handlers support those potions by cancelling fall damage
 * for jumping players and clearing the empty bottle after drinking.
 */
package hu.galmevex.mysticboosts.listeners

import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import hu.galmevex.mysticrewards.api.RewardsAPI
import net.kyori.adventure.text.Component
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
import org.screamingsandals.bedwars.api.BedwarsAPI
import org.screamingsandals.bedwars.api.events.BedwarsGameStartedEvent
import org.screamingsandals.bedwars.api.events.BedwarsResourceSpawnEvent
import redempt.redlib.itemutils.ItemBuilder
import redempt.redlib.misc.FormatUtils

class RetroListener : Listener {

    val rewardsAPI: RewardsAPI = RewardsAPI
    init {
        BedwarsAPI.getInstance()
    }

    @EventHandler
    fun onResourceSpawn(event: BedwarsResourceSpawnEvent) {
        // Bricks are left out; for other resources the event's stack is changed in place, so one
        // spawned ingot becomes two.
        if (event.resource.type != Material.BRICK) {
            if (BoostManager.runningBoosts.containsKey(Boost.DOUBLEMATERIAL)) {
                val resource: ItemStack = event.resource
                resource.amount *= 2
            }
        }
    }

    @EventHandler
    fun onPlayerDamage(event: EntityDamageEvent) {
        if (event.entity is Player) {
            val player: Player = event.entity as Player

            // This covers the amplifier 10 jump from the potion boost; only FALL damage is
            // cancelled, so other damage still applies.
            if (player.hasPotionEffect(PotionEffectType.JUMP) && event.cause == EntityDamageEvent.DamageCause.FALL) event.isCancelled = true
        }
    }

    @EventHandler
    fun onPotionDrink(event: PlayerItemConsumeEvent) {
        // The check runs two ticks after the consume event, once the drink is applied and the
        // empty bottle is in the inventory; removeItem takes one bottle if present and otherwise
        // does nothing.
        object : BukkitRunnable() {
            override fun run() {
                if (event.item.type == Material.POTION) {
                    event.player.inventory.removeItem(
                        ItemStack(Material.GLASS_BOTTLE))
                }
        }}.runTaskLater(MysticBoosts.plugin, 2L)
    }

    @EventHandler
    fun onArenaStart(event: BedwarsGameStartedEvent) {
        val game = event.game

        if (BoostManager.runningBoosts.containsKey(Boost.BONUSITEMS)) {
            val bonusIron = ItemBuilder(Material.IRON_INGOT, 20).setName(FormatUtils.color("&7Vasrúd"))
            val bonusGold = ItemBuilder(Material.GOLD_INGOT, 10).setName(FormatUtils.color("&6Aranyrúd"))
            for (player in game.connectedPlayers) {
                player.inventory.addItem(bonusIron, bonusGold)
            }
        }

        if (BoostManager.runningBoosts.containsKey(Boost.POTION)) {
            val item = ItemStack(Material.POTION, 5)

            val meta = item.itemMeta as PotionMeta
            // Durations are in ticks, so 20 * 60 = 1200 ticks is one minute at 20 ticks per
            // second; amplifiers count from zero, so 3 gives Speed IV.
            meta.addCustomEffect(PotionEffect(PotionEffectType.SPEED, 20 * 60, 3, false, false), true)
            meta.addCustomEffect(PotionEffect(PotionEffectType.JUMP, 20 * 60, 10, false, false), true)
            for (player in game.connectedPlayers) {
                // The shared meta is renamed and reapplied before each addItem, so each player
                // gets the potion named in their own language.
                meta.displayName(Component.text(FormatUtils.color(LanguageAPI.getLine("bonusPotionName", player))))
                item.itemMeta = meta
                player.inventory.addItem(item)
            }
        }

        if (BoostManager.runningBoosts.containsKey(Boost.DOUBLECOIN)) {
            rewardsAPI.doubleAmount(true)
        }

    }
}
