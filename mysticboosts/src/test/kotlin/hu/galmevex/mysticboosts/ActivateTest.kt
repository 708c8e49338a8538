/*
 * Checks /mb activate: a player with no purchases gets a single message, and a buyer gets one line
 * per bought boost, with its count and a clickable start command.
 */
package hu.galmevex.mysticboosts

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// /mb activate
class ActivateTest : ConsoleTest() {
    @Test
    fun `activate lists the bought boosts with counts, clickable to start`() {
        console.lines("join Steve op", "join Alex", "Alex /mb activate")
        assertEquals(listOf("Nincs megvásárolt boostod."), console.player("Alex").messages)

        // POTION is added twice and OPPACK once, so the lines read x2 and x1.
        console.lines("Steve /mb add POTION", "Steve /mb add OPPACK", "Steve /mb add POTION", "Steve /mb activate")
        val steve = console.player("Steve").messages
        assertTrue(steve.any { it.startsWith("- Poti x2 (click: /mb start POTION)") }, steve.toString())
        assertTrue(steve.any { it.startsWith("- OP Csomag x1 (click: /mb start OPPACK)") }, steve.toString())
    }
}
