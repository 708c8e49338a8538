/*
 * Calls two public functions directly. BoostTimer.boostInfo sends a message to each online player.
 * TestFun.test retitles the running boosts' bars in the given player's language.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticboosts.boosts.BoostTimer
import hu.galmevex.mysticboosts.utils.TestFun
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

// BoostTimer.boostInfo and TestFun.test
class PublicCallsTest : ConsoleTest() {
    /**
     * Title of a boost's single bossBar, colour codes stripped.
     */
    private fun title(boost: Boost) = BoostManager.runningBoosts[boost]!!.bossBar.title.replace(Regex("§."), "")

    @Test
    fun `boostInfo tells every online player and TestFun titles the running boosts' bar in the player's language`() {
        console.lines("join Steve op", "join Alex", "Alex /mb activate-language lang_en",
            "Steve /mb start POTION", "Steve /mb start DOUBLECOIN")
        // The test sees the text without its &a colour code.
        BoostTimer.boostInfo("&aHello")
        assertEquals(listOf("Hello", "Hello"), listOf("Steve", "Alex").map { console.player(it).messages.last() })
        // Alex is English, so both bars get English titles; the following call for Steve turns
        // POTION back to Hungarian.
        TestFun.test(console.player("Alex"))
        assertEquals(listOf("Potions (thanks to Steve) - 60:00", "Double MysticCoin (thanks to Steve) - 60:00"),
            listOf(title(Boost.POTION), title(Boost.DOUBLECOIN)))
        TestFun.test(console.player("Steve"))
        assertEquals("Poti (Steve jóvoltából) - 60:00", title(Boost.POTION))
    }
}
