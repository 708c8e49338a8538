/*
 * Checks /mb active: with nothing running a player gets a single message, and once boosts run,
 * each is listed with the name of whoever started it and its whole minutes left.
 */
package hu.galmevex.mysticboosts

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// /mb active
class ActiveTest : ConsoleTest() {
    @Test
    fun `active lists each running boost with who started it and the minutes left`() {
        console.lines("join Steve op", "join Alex", "Alex /mb active")
        val alex = console.player("Alex").messages
        assertEquals(listOf("Jelenleg nincs aktív boost."), alex)

        // After 20 ticks POTION has 3599 seconds left, which shows as 59 minutes, so minutes are
        // rounded down; settime gives DOUBLECOIN 700 seconds, which shows as 11.
        console.lines("Steve /mb start POTION", "Steve /mb start DOUBLECOIN", "wait 20", "Steve /mb settime DOUBLECOIN 700")
        alex.clear()
        console.lines("Alex /mb active")
        assertTrue(alex.contains("- Poti (Steve jóvoltából) - 59 perc van hátra"), alex.toString())
        assertTrue(alex.contains("- Dupla MysticCoin (Steve jóvoltából) - 11 perc van hátra"), alex.toString())
    }
}
