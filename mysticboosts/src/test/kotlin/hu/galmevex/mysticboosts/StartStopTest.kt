/*
 * Checks the plugin's start and stop. Starting copies the bundled config, spawns the NPCs from an
 * existing npc.json, runs the timer and registers the listeners. Stopping saves running boosts,
 * purchases and player languages to files and removes the NPCs.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticboosts.npc.NPCManager
import java.io.File
import java.nio.file.Files
import org.bukkit.event.entity.EntityDamageEvent
import org.bukkit.potion.PotionEffect
import org.bukkit.potion.PotionEffectType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Console

// onEnable and onDisable
class StartStopTest {

    @Test
    fun `start sets up config, NPCs, timer and listeners, stop saves and removes the NPCs`() {
        val root = Files.createTempDirectory("mysticboosts").toFile()
        val folder = File(root, "plugins/MysticBoosts").apply { mkdirs() }
        // npc.json exists before the plugin starts, so the start spawns both NPCs from it.
        File(folder, "npc.json").writeText("""{"world":"world","x":1.0,"y":64.0,"z":1.0,"yaw":0.0,"pitch":0.0}""")
        val console = Console(null, root)
        // A missing config.conf is written as an exact copy of the bundled resource.
        assertEquals(javaClass.getResource("/config.conf")!!.readText(), File(folder, "config.conf").readText())
        assertEquals(listOf("Boostok", "Boosts"), NPCManager.npcPool!!.npCs.map { it.profile.name }.sorted())

        console.lines("join Steve op", "join Alex", "Steve /mb start POTION", "Steve /mb add BONUSITEMS", "wait 20")
        val alex = console.player("Alex")
        // One second after the start the bar reads 59:59.
        assertTrue(console.server.bossBars.any { alex in it.players && "59:59" in it.title })
        // A jump effect that does not come from a drunk bonus potion leaves fall damage
        // uncancelled.
        alex.addPotionEffect(PotionEffect(PotionEffectType.JUMP, 100, 1, false, false))
        val fall = EntityDamageEvent(alex, EntityDamageEvent.DamageCause.FALL, 4.0)
        console.server.pluginManager.callEvent(fall)
        assertFalse(fall.isCancelled)

        console.stop()
        assertTrue("POTION" in File(folder, ".saved-boosts.json").readText())
        assertTrue("BONUSITEMS" in File(folder, "saved-purchased-boosts.json").readText())
        // Stopping also writes Alex's language data under his UUID.
        assertTrue(alex.uniqueId.toString() in File(root, "plugins/MysticLanguageAPI/players.json").readText())
        // Stopping removes every NPC from the pool.
        assertTrue(NPCManager.npcPool!!.npCs.isEmpty())
    }
}
