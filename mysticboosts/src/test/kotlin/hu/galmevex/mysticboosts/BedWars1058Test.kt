/*
 * Runs the plugin with BedWars1058 present. An arena start gives players the items of the running
 * boosts. DOUBLECOIN raises the rewards multiplier to 2, and the shared drink check runs. Starting
 * DOUBLEMATERIAL is refused and never enters the running boosts.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticrewards.api.RewardsAPI
import org.bukkit.Material
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// BedWars1058 game start, fall damage and bottles; double material refused
class BedWars1058Test : ConsoleTest("BedWars1058", "join Steve op", "join Alex") {
    @Test
    fun `the game start hands out what the running boosts give, the jump potion spares falls and its bottle goes`() {
        // All four boosts are started before the arena start, so it hands out what each gives.
        console.lines("Steve /mb start BONUSITEMS", "Steve /mb start POTION", "Steve /mb start OPPACK",
            "Steve /mb start DOUBLECOIN", "arena start")
        // Alex, who started nothing, gets 8 diamonds, 4 emeralds, 5 potions and 3 enchanted golden
        // apples.
        assertEquals(listOf(8, 4, 5, 3), listOf(Material.DIAMOND, Material.EMERALD, Material.POTION,
            Material.ENCHANTED_GOLDEN_APPLE).map { count("Alex", it) })
        assertEquals(2, RewardsAPI.multiplier)
        assertDrinkSparesFallsAndBottleGoes()
    }

    @Test
    fun `double material is refused`() {
        console.lines("Steve /mb start DOUBLEMATERIAL")
        assertTrue(console.player("Steve").messages.any { "csak a klasszikus BedWarson" in it })
        assertFalse(Boost.DOUBLEMATERIAL in BoostManager.runningBoosts)
    }
}
