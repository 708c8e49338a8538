/*
 * Checks the Java shop that the NPC opens. Clicking a boost opens a confirm inventory whose no
 * button returns to the shop, while yes takes the coins, stores the purchase and closes it. Too
 * few coins give a message, close the shop and take and store nothing.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.data.SavePurchasedBoost
import hu.galmevex.mysticcoins.api.CoinsAPI
import org.bukkit.Material
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// The Java shop behind the NPC
class JavaShopTest : ConsoleTest("BedWars1058", "join Steve op", "Steve /mb setnpc") {
    /**
     * Title of the player's open inventory without colour codes, or null when none is open.
     */
    private fun openTitle(name: String) = console.player(name).openInventory?.title?.replace(Regex("§."), "")

    @Test
    fun `the NPC opens the shop, no goes back to it, yes takes the coins and buys the boost`() {
        console.lines("join Alex", "coins Alex 2000", "wait 20", "npc Alex")
        assertEquals("Boostok", openTitle("Alex"))
        // Slot 14 of the shop shows an enchanted golden apple.
        assertEquals(Material.ENCHANTED_GOLDEN_APPLE, console.player("Alex").openInventory!!.getItem(14).type)
        // Slot 10 is POTION; in the confirm inventory slot 7 is no and slot 1 is yes.
        console.lines("click Alex 10")
        assertEquals("Biztosan megveszed?", openTitle("Alex"))
        console.lines("click Alex 7")
        assertEquals("Boostok", openTitle("Alex"))
        console.lines("click Alex 10", "click Alex 1")
        assertNull(openTitle("Alex"))
        // POTION costs 1500, so 2000 − 1500 leaves 500, and the purchase is stored for a later /mb
        // start.
        assertEquals(500, CoinsAPI.getCoin(console.player("Alex").uniqueId))
        assertEquals(listOf(Boost.POTION), SavePurchasedBoost.purchaseList[console.player("Alex").uniqueId])
    }

    @Test
    fun `too few coins get a message and close the shop`() {
        // Bob's 100 coins are too few for the boost in slot 16.
        console.lines("join Bob", "coins Bob 100", "wait 20", "npc Bob", "click Bob 16")
        assertTrue(console.player("Bob").messages.any { "Nincs elég MysticCoinod!" in it })
        assertNull(openTitle("Bob"))
        assertEquals(100, CoinsAPI.getCoin(console.player("Bob").uniqueId))
        // A refused purchase leaves no entry in the purchase list.
        assertNull(SavePurchasedBoost.purchaseList[console.player("Bob").uniqueId])
    }
}
