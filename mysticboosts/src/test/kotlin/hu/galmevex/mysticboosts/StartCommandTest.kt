/*
 * Checks /mb start under BedWars1058. An operator starts any boost, the start is announced to
 * everyone and the bar shows. A boost already running, one BedWars1058 refuses and an unknown name
 * are each refused. A player needs a bought boost, and starting it uses the purchase up.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticboosts.data.SavePurchasedBoost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// /mb start (under BedWars1058)
class StartCommandTest : ConsoleTest("BedWars1058") {
    @Test
    fun `an operator starts any boost, everyone is told, the bar shows, refusals`() {
        console.lines("join Steve op", "join Alex", "Steve /mb start POTION", "wait 20")
        val steve = console.player("Steve")
        val alex = console.player("Alex")
        assertTrue(steve.messages.any { "Sikeresen elindítottad: Poti" in it })
        // Other players get both the start announcement and who started it.
        assertTrue(alex.messages.containsAll(listOf("Elindult a(z) Poti boost!", "Elindította: Steve")))
        assertTrue(console.server.bossBars.any { alex in it.players && "Poti (Steve" in it.title.replace(Regex("§."), "") })

        steve.messages.clear()
        // The three refusals: POTION is already running, DOUBLEMATERIAL is for classic BedWars
        // only, and NOBOOST is not a boost.
        console.lines("Steve /mb start POTION", "Steve /mb start DOUBLEMATERIAL", "Steve /mb start NOBOOST")
        assertTrue(steve.messages[0].startsWith("Ez a boost már aktív: Poti"))
        assertTrue(steve.messages[1].startsWith("Ez a boost csak a klasszikus BedWarson"))
        assertTrue("NOBOOST" in steve.messages[2])
        // Each refusal sends exactly one message.
        assertEquals(3, steve.messages.size)
        // Only POTION runs after the refusals.
        assertEquals(listOf(Boost.POTION), BoostManager.runningBoosts.keys.toList())
    }

    @Test
    fun `a player starts only a bought boost, and only once`() {
        // Bob, not an operator, has bought nothing, so the start is refused.
        console.lines("join Admin op", "join Bob", "Bob /mb start BONUSITEMS")
        val bob = console.player("Bob")
        assertTrue(bob.messages.any { "Nem vásároltad meg ezt a boostot: Bónusz Tárgyak" in it })
        assertFalse(Boost.BONUSITEMS in BoostManager.runningBoosts)

        // Bob buys BONUSITEMS in the Java shop, slot 12 with yes at slot 1.
        console.lines("Admin /mb setnpc", "coins Bob 2500", "wait 20", "npc Bob", "click Bob 12", "click Bob 1")
        assertEquals(listOf(Boost.BONUSITEMS), SavePurchasedBoost.purchaseList[bob.uniqueId])
        bob.messages.clear()
        console.lines("Bob /mb start BONUSITEMS")
        // Starting a bought boost records Bob as the one who started it.
        assertEquals("Bob", BoostManager.runningBoosts[Boost.BONUSITEMS]!!.activatedBy)
        assertTrue(bob.messages.any { "Sikeresen elindítottad: Bónusz Tárgyak" in it })

        // Starting used up the purchase, so after an operator stops it Bob is refused.
        console.lines("Admin /mb stop BONUSITEMS", "Bob /mb start BONUSITEMS")
        assertTrue(bob.messages.last().startsWith("Nem vásároltad meg"))
        assertFalse(Boost.BONUSITEMS in BoostManager.runningBoosts)
    }
}
