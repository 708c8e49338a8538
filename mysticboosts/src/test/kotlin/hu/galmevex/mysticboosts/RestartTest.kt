/*
 * Checks that a restart restores the running boosts and purchases from the save files, then
 * deletes them. Two consoles share one server folder. The first starts a boost, stores a purchase
 * and stops; the second must restore both and show the boost's bar again.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticboosts.data.SavePurchasedBoost
import java.io.File
import java.nio.file.Files
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Console

// A restart restores the running boosts and purchases, then deletes the save files
class RestartTest {

    @Test
    fun `restart restores boosts and purchases and deletes the save files`() {
        // Both consoles use this folder, so the second reads what the first saved.
        val root = Files.createTempDirectory("mysticboosts").toFile()
        val first = Console(null, root)
        // wait 100 is five seconds, so the time left drops below 3600.
        first.lines("join Steve op", "Steve /mb add BONUSITEMS", "Steve /mb start POTION", "wait 100")
        val steve = first.player("Steve").uniqueId
        val left = BoostManager.runningBoosts[Boost.POTION]!!.timeLeft
        assertTrue(left < 3600)
        first.stop()
        // The plugin's objects live as long as the JVM, so they are cleared to prove the second
        // start reloads them from disk.
        BoostManager.runningBoosts.clear()
        SavePurchasedBoost.purchaseList.clear()

        val second = Console(null, root)
        // No time passes while stopped: the restored time equals the saved one.
        assertEquals(left, BoostManager.runningBoosts[Boost.POTION]!!.timeLeft)
        assertEquals("Steve", BoostManager.runningBoosts[Boost.POTION]!!.activatedBy)
        assertEquals(listOf(Boost.BONUSITEMS), SavePurchasedBoost.purchaseList[steve])
        val folder = File(root, "plugins/MysticBoosts")
        // Loading deletes both save files.
        assertFalse(File(folder, ".saved-boosts.json").exists())
        assertFalse(File(folder, "saved-purchased-boosts.json").exists())
        second.lines("join Steve op", "wait 20")
        // The restored boost still shows its bar to a player joining afterwards.
        assertTrue(second.server.bossBars.any { second.player("Steve") in it.players && "Poti" in it.title })
        second.stop()
    }
}
