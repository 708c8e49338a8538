/*
 * Checks the operator commands. setnpc writes npc.json and spawns one NPC per language. reload
 * rereads an edited config.conf. stop, add and getlang work for operators and from the console.
 * settime accepts only 1 to 3599 seconds, and it and add are refused for non-operators.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticboosts.data.SavePurchasedBoost
import hu.galmevex.mysticboosts.npc.NPCManager
import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// The admin commands
class AdminCommandTest : ConsoleTest() {
    /**
     * The plugin's data folder under the server's world container, where npc.json and config.conf
     * live.
     */
    private val folder get() = File(console.server.worldContainer, "plugins/MysticBoosts")

    @Test
    fun `setnpc saves npc json and spawns the NPCs, reload rereads the config`() {
        // The npc line has Steve use the NPC, which is expected to open the shop inventory.
        console.lines("join Steve op", "Steve /mb setnpc", "wait 20", "npc Steve")
        val steve = console.player("Steve")
        assertTrue("Az NPC lerakva!" in steve.messages)
        assertTrue(""""world": "world"""" in File(folder, "npc.json").readText())
        // One NPC per language, one with the Hungarian and one with the English name; sorting
        // makes the check independent of spawn order.
        assertEquals(listOf("Boostok", "Boosts"), NPCManager.npcPool!!.npCs.map { it.profile.name }.sorted())
        // The two NPCs must not share a profile UUID.
        assertEquals(2, NPCManager.npcPool!!.npCs.map { it.profile.uniqueId }.distinct().size)
        // Steve has the default Hungarian language, so the Hungarian shop title opens.
        assertEquals("Boostok", steve.openInventory!!.title)

        val config = File(folder, "config.conf")
        // The price changes only on disk; the shop shows 1234 only after /mb reload rereads the
        // file.
        config.writeText(config.readText().replace("price = 1500", "price = 1234"))
        console.lines("Steve /mb reload", "npc Steve")
        assertTrue("A config újratöltve!" in steve.messages)
        // Slot 10 holds POTION, whose price was 1500, so its lore must now contain the reloaded
        // 1234.
        assertTrue(steve.openInventory!!.getItem(10).itemMeta.lore.any { "1234" in it })
    }

    @Test
    fun `stop, add and getlang, also from the console`() {
        // Ann is an operator, so she can start BONUSITEMS without buying it; Bob, not an operator,
        // is there to see the bars.
        console.lines("join Ann op", "join Bob", "Ann /mb start BONUSITEMS", "wait 20", "Ann /mb stop BONUSITEMS")
        val ann = console.player("Ann").messages
        assertEquals("Leállítottad a(z) Bónusz Tárgyak boostot.", ann.last())
        assertFalse(Boost.BONUSITEMS in BoostManager.runningBoosts)
        // After stop, no bar with the boost's name still lists Bob as a viewer.
        assertTrue(console.server.bossBars.none { console.player("Bob") in it.players && "Bónusz" in it.title })

        // The second stop is refused because the boost no longer runs; add credits the boost to
        // the sender; getlang reports Bob's default Hungarian.
        console.lines("Ann /mb stop BONUSITEMS", "Ann /mb add DOUBLECOIN", "Ann /mb getlang Bob")
        assertEquals(listOf("Ez a boost nem aktív: Bónusz Tárgyak", "Jóváírva neked: Dupla MysticCoin", "Bob nyelve: Magyar (hu)"), ann.takeLast(3))
        // The purchase is stored under the sender's UUID, Ann's here.
        assertEquals(listOf(Boost.DOUBLECOIN), SavePurchasedBoost.purchaseList[console.player("Ann").uniqueId])
        // From the console the reply goes to standard output with a [CONSOLE] prefix, which
        // printed captures.
        assertTrue("[CONSOLE] Bob nyelve: Magyar (hu)" in printed("console /mb getlang Bob"))
    }

    @Test
    fun `settime takes 1 to 3599 seconds from operators only`() {
        // Dan is not an operator, so both settime and add end in the server's permission message.
        console.lines("join Cid op", "join Dan", "Cid /mb start POTION", "Dan /mb settime POTION 100", "Dan /mb add OPPACK")
        assertTrue(console.player("Dan").messages.takeLast(2).all { it.startsWith("You don't have permission") })
        // The refused add leaves Dan with no entry at all, not an empty list.
        assertNull(SavePurchasedBoost.purchaseList[console.player("Dan").uniqueId])

        // 0 and 3600 lie outside 1 to 3599, so both are refused; with no tick since the start,
        // POTION keeps its starting 3600.
        console.lines("Cid /mb settime POTION 0", "Cid /mb settime POTION 3600")
        assertEquals(3600, BoostManager.runningBoosts[Boost.POTION]!!.timeLeft)
        assertTrue(console.player("Cid").messages.takeLast(2).all { it.startsWith("Az idő csak 1 és 3599") })

        // Set to 100, one second later the bar shows 99 seconds as 01:39, checked with colour
        // codes stripped.
        console.lines("Cid /mb settime POTION 100", "wait 20")
        assertTrue(console.server.bossBars.any { console.player("Dan") in it.players && "Poti (Cid jóvoltából) - 01:39" in it.title.replace(Regex("§."), "") })
    }
}
