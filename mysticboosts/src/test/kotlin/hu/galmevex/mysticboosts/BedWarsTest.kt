/*
 * Runs the plugin with the ScreamingSandals BedWars present. An arena start hands out the boost
 * items, and DOUBLECOIN sets the rewards multiplier to 2. DOUBLEMATERIAL, bought through the
 * Bedrock form, doubles spawned resources except bricks. OPPACK is refused.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticrewards.api.RewardsAPI
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.screamingsandals.bedwars.api.events.BedwarsResourceSpawnEvent

// BedWars (ScreamingSandals) resources, game start, fall damage and bottles; OP pack refused
class BedWarsTest : ConsoleTest("BedWars", "join Steve op", "join Alex") {
    /**
     * Fires a resource spawn event on a one-item stack and returns the amount afterwards, so a
     * listener that doubles the stack reads as 2.
     */
    private fun spawned(type: Material) =
        ItemStack(type, 1).also { Bukkit.getPluginManager().callEvent(BedwarsResourceSpawnEvent(it)) }.amount

    @Test
    fun `the game start hands out what the running boosts give, the jump potion spares falls and its bottle goes`() {
        console.lines("Steve /mb start BONUSITEMS", "Steve /mb start POTION", "Steve /mb start DOUBLECOIN", "arena start")
        // Alex gets 20 iron, 10 gold and 5 potions from the arena start.
        assertEquals(listOf(20, 10, 5), listOf(Material.IRON_INGOT, Material.GOLD_INGOT, Material.POTION).map { count("Alex", it) })
        assertEquals(2, RewardsAPI.multiplier)
        assertDrinkSparesFallsAndBottleGoes()
    }

    @Test
    fun `double material, bought in the Bedrock shop, doubles resources but bricks`() {
        // With no boost running a spawned iron stays at 1.
        assertEquals(1, spawned(Material.IRON_INGOT))
        // Bob, a Bedrock player with 4000 coins, opens the shop form, picks entry 2 and confirms
        // with button 0; the boost starts at once.
        console.lines("Steve /mb setnpc", "join Bob bedrock", "coins Bob 4000", "wait 20", "npc Bob", "form Bob 2", "form Bob 0")
        assertTrue(Boost.DOUBLEMATERIAL in BoostManager.runningBoosts)
        assertEquals(2, spawned(Material.IRON_INGOT))
        // Bricks are left at 1 even while resources are doubled.
        assertEquals(1, spawned(Material.BRICK))
    }

    @Test
    fun `the OP pack is refused`() {
        console.lines("Steve /mb start OPPACK")
        assertTrue(console.player("Steve").messages.any { "csak a BedWars1058-on" in it })
        assertFalse(Boost.OPPACK in BoostManager.runningBoosts)
    }
}
