/*
 * Checks that a joining player is told the running boosts and sees only the NPC named in their
 * language, switching once their language changes.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.npc.NPCManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// The join greeting and the NPC in the player's language
class JoinTest : ConsoleTest() {
    /**
     * Names of the NPCs the player is not excluded from, so the ones they can see.
     */
    private fun npcsSeen(name: String) =
        NPCManager.npcPool!!.npCs.filter { console.player(name) !in it.excludedPlayers }.map { it.profile.name }

    @Test
    fun `a joining player is told the running boosts and sees only the NPC of their language`() {
        console.lines("join Steve op", "Steve /mb setnpc", "Steve /mb start POTION", "join Alex")
        val messages = console.player("Alex").messages
        // The heading must come before the boost's own line.
        assertTrue(messages.indexOf("Aktív boostok:") in 0 until messages.indexOf("- Poti"))
        // The wait lets a timer tick settle which NPC Alex sees.
        console.lines("wait 20")
        assertEquals(listOf("Boostok"), npcsSeen("Alex"))
        console.lines("Alex /mb activate-language lang_en", "wait 20")
        assertEquals(listOf("Boosts"), npcsSeen("Alex"))
    }
}
