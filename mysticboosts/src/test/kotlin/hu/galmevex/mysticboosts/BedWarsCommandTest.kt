/*
 * Under the ScreamingSandals BedWars, a bare /mb points the player to /mb help. OPPACK is refused
 * there as a BedWars1058-only boost and does not start.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// Under BedWars (ScreamingSandals): /mb and the refused OP pack
class BedWarsCommandTest : ConsoleTest("BedWars") {
    @Test
    fun `mb points to the help and the OP pack is refused`() {
        // Unlike a server without BedWars, where bare /mb prints nothing, here it sends a hint.
        console.lines("join Steve op", "Steve /mb", "Steve /mb start OPPACK")
        val messages = console.player("Steve").messages
        assertTrue(messages.any { "Segítség: /mb help" in it })
        assertTrue(messages.any { "csak a BedWars1058-on" in it })
        assertFalse(Boost.OPPACK in BoostManager.runningBoosts)
    }
}
