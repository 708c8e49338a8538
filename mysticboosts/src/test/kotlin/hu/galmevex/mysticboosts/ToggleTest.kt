/*
 * Checks that /mb toggle takes a player off the boss bars and keeps them off across timer ticks,
 * without touching other players, and that toggling again shows the bars.
 */
package hu.galmevex.mysticboosts

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// /mb toggle hides and shows the boss bars
class ToggleTest : ConsoleTest() {
    /**
     * Boss bars that list the named player as a viewer.
     */
    private fun bars(name: String) = console.server.bossBars.filter { console.player(name) in it.players }

    @Test
    fun `toggle hides the bars across timer ticks and toggle again shows them`() {
        console.lines("join Steve op", "join Alex", "Steve /mb start POTION", "wait 20")
        assertEquals(1, bars("Alex").size)

        console.lines("Alex /mb toggle", "wait 20")
        assertTrue(console.player("Alex").messages.last().startsWith("A boost bossbar kikapcsolva"))
        assertEquals(0, bars("Alex").size)
        // Three more seconds of ticks must not bring Alex's bar back, while Steve keeps his.
        console.lines("wait 60")
        assertEquals(0, bars("Alex").size)
        assertEquals(1, bars("Steve").size)

        console.lines("Alex /mb toggle", "wait 20")
        assertTrue(console.player("Alex").messages.last().startsWith("A boost bossbar bekapcsolva"))
        assertEquals(1, bars("Alex").size)
    }
}
