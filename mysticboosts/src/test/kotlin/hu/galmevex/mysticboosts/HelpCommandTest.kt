/*
 * Checks that a bare /mb prints nothing without BedWars, that the help has three pages, and that
 * the third page, with the admin commands, is refused to non-operators.
 */
package hu.galmevex.mysticboosts

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// /mb without BedWars and the help pages
class HelpCommandTest : ConsoleTest() {
    @Test
    fun `help pages, the third for operators only, and a silent mb without BedWars`() {
        console.lines("join Steve op", "join Alex", "Steve /mb")
        val steve = console.player("Steve").messages
        // Without BedWars a bare /mb sends nothing at all.
        assertEquals(emptyList<String>(), steve)

        console.lines("Steve /mb help", "Steve /mb help 2", "Steve /mb help 3", "Alex /mb help 3")
        listOf("súgó (1/3)", "súgó (2/3)", "súgó (3/3)", "Admin parancsok").forEach { text ->
            assertTrue(steve.any { text in it }, text)
        }
        val alex = console.player("Alex").messages
        // Alex, not an operator, gets only the refusal for page 3.
        assertEquals(listOf("Ehhez nincs jogod!"), alex)
    }
}
