/*
 * Drives the boost timer. Each second takes one off a running boost, and its bars show the time
 * left and progress. Each language has its own bar with its own viewers. The 30, 10 and 5 minute
 * marks and the end are announced once each, and at the end the boost's bars are emptied, double
 * coins stop and other boosts keep counting.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticrewards.api.RewardsAPI
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// The countdown, the bars per language, the announcements and the end
class CountdownTest : ConsoleTest("BedWars1058", "join Steve op") {
    /**
     * Bar titles of a boost that the named player views, colour codes stripped; a boost keeps one
     * bar per language in its bossBars map.
     */
    private fun titlesSeen(name: String, boost: Boost) = BoostManager.runningBoosts[boost]!!.bossBars.values
        .filter { console.player(name) in it.players }.map { it.title.replace(Regex("§."), "") }

    @Test
    fun `a running boost loses a second each second and its bar shows the time left`() {
        // wait 40 is two seconds at 20 ticks a second, so 3600 − 2 = 3598.
        console.lines("Steve /mb start POTION", "wait 40")
        val boost = BoostManager.runningBoosts[Boost.POTION]!!
        assertEquals(3598, boost.timeLeft)
        assertEquals(listOf("Poti (Steve jóvoltából) - 59:58"), titlesSeen("Steve", Boost.POTION))
        // Progress is time left over 3600, so 3598 / 3600 on every bar.
        assertTrue(boost.bossBars.values.all { it.progress == 3598 / 3600.0 })
    }

    @Test
    fun `each language's bar goes to the players of that language only`() {
        // Eve keeps Hungarian and Bob switches to English; the second wait lets a timer tick move
        // Bob to the English bar.
        console.lines("join Eve", "join Bob", "Steve /mb start BONUSITEMS", "wait 20", "Bob /mb activate-language lang_en", "wait 20")
        assertEquals(1, titlesSeen("Eve", Boost.BONUSITEMS).size)
        assertTrue("Bónusz Tárgyak (Steve jóvoltából)" in titlesSeen("Eve", Boost.BONUSITEMS)[0])
        assertEquals(1, titlesSeen("Bob", Boost.BONUSITEMS).size)
        assertTrue("Bonus Items (thanks to Steve)" in titlesSeen("Bob", Boost.BONUSITEMS)[0])
    }

    @Test
    fun `everyone is told once at 30, 10 and 5 minutes and at the end, then the boost and double coins stop, the boosts after it counting on`() {
        // Carl, not an operator, just receives the announcements.
        console.lines("join Carl", "Steve /mb start DOUBLECOIN", "arena start")
        assertEquals(2, RewardsAPI.multiplier)
        val bars = BoostManager.runningBoosts[Boost.DOUBLECOIN]!!.bossBars.values
        val carl = console.player("Carl")
        // Each time is one second above its mark, so one second later the countdown lands on 1800,
        // 600 and 300, and 1 lands on 0, the end.
        val told = listOf(1801 to "Dupla MysticCoin boostból még 30 perc", 601 to "Dupla MysticCoin boostból még 10 perc",
            301 to "Dupla MysticCoin boostból még 5 perc", 1 to "Lejárt a(z) Dupla MysticCoin boost")
        for ((seconds, text) in told) {
            // OPPACK starts just before DOUBLECOIN runs out, to show a boost started then keeps
            // counting after the other ends.
            if (seconds == 1) console.line("Steve /mb start OPPACK")
            console.lines("Steve /mb settime DOUBLECOIN $seconds", "wait 20")
            // Each announcement arrives exactly once.
            assertEquals(1, carl.messages.count { text in it }, text)
        }
        // Counting again after the end shows that later ticks repeated no announcement.
        assertEquals(listOf(1, 1, 1, 1), told.map { (_, text) -> carl.messages.count { text in it } })
        assertFalse(Boost.DOUBLECOIN in BoostManager.runningBoosts)
        // Ending removes every player from each of the boost's bars.
        assertTrue(bars.all { it.players.isEmpty() })
        // Double coins stop with the boost, so the multiplier drops back to 1.
        assertEquals(1, RewardsAPI.multiplier)
        // OPPACK had one second, the same tick DOUBLECOIN ended in, so it reads 3599.
        assertEquals(3599, BoostManager.runningBoosts[Boost.OPPACK]!!.timeLeft)
    }
}
