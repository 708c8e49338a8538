/*
 * Checks the Bedrock shop's forms. Using the NPC sends a form with the balance, picking an entry
 * asks for confirmation, and confirming takes the coins and starts the boost. Too few coins give a
 * message and take nothing, and closing the confirm form sends the shop again.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticcoins.api.CoinsAPI
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// The Bedrock shop's forms
class BedrockShopTest : ConsoleTest("BedWars1058", "join Steve op", "Steve /mb setnpc") {
    @Test
    fun `the NPC sends a form with the balance and confirming takes the coins and starts the boost`() {
        console.lines("join Bob bedrock", "coins Bob 2000", "wait 20")
        // printed runs the line once and returns what the console shows, including the form Bob is
        // sent.
        assertTrue("[Bob] form: | Egyenleged: 2000Ⓜ" in printed("npc Bob"))
        // Picking entry 0 opens the confirm form; the next form Bob 0 presses its confirm button.
        assertTrue("[Bob] form: Biztosan megveszed?" in printed("form Bob 0"))
        console.lines("form Bob 0")
        // POTION costs 1500, so 2000 − 1500 leaves 500.
        assertEquals(500, CoinsAPI.getCoin(console.player("Bob").uniqueId))
        assertTrue(Boost.POTION in BoostManager.runningBoosts)
        assertTrue(console.player("Bob").messages.any { "Megvetted és elindítottad: Poti" in it })
    }

    @Test
    fun `confirming with too few coins gets a message and starts nothing`() {
        // 100 coins are too few for entry 1, BONUSITEMS.
        console.lines("join Dan bedrock", "coins Dan 100", "wait 20", "npc Dan", "form Dan 1", "form Dan 0")
        assertTrue(console.player("Dan").messages.any { "Nincs elég MysticCoinod!" in it })
        assertFalse(Boost.BONUSITEMS in BoostManager.runningBoosts)
        // The refusal takes no coins.
        assertEquals(100, CoinsAPI.getCoin(console.player("Dan").uniqueId))
        // Closing the confirm form sends the shop again
        console.lines("npc Dan", "form Dan 1")
        // The resent shop form lists DOUBLECOIN as entry 3.
        assertTrue("[Dan] form: [3] Dupla MysticCoin" in printed("form Dan close"))
    }
}
