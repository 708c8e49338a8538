package hu.galmevex.mysticboosts

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.entity.EntityDamageEvent
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.TestInstance
import standin.Console

// Starts the plugin on the stand-in server as the console does, in a new server folder
fun startServer(bedWars: String? = null): Console =
    Console(bedWars, Files.createTempDirectory("mysticboosts").toFile())

fun Console.lines(vararg lines: String) = lines.forEach { line(it) }

/**
 * The !! makes an unknown name fail at once.
 */
fun Console.player(name: String): Player = server.getPlayer(name)!!

// One console server for the tests of a class, after its setup lines: the plugin's objects live as long as the JVM
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class ConsoleTest(bedWars: String? = null, vararg setup: String) {
    /**
     * PER_CLASS shares one instance, so the setup lines run once for all the tests of a class.
     */
    val console = startServer(bedWars).apply { lines(*setup) }

    @AfterAll
    fun stop() = console.stop()

    // What the console lines print, as the console shows it
    fun printed(vararg lines: String): String {
        val out = System.out
        val buffer = ByteArrayOutputStream()
        // UTF-8 on both ends keeps accented Hungarian text whole.
        System.setOut(PrintStream(buffer, true, Charsets.UTF_8))
        try {
            console.lines(*lines)
        } finally {
            // Restored in finally, so a failing line cannot leave System.out captured.
            System.setOut(out)
        }
        return buffer.toString(Charsets.UTF_8)
    }

    /**
     * Sums the stack amounts across all slots and skips empty ones.
     */
    fun count(name: String, type: Material) = console.player(name).inventory.let { inv ->
        (0 until inv.size).mapNotNull { inv.getItem(it) }.filter { it.type == type }.sumOf { it.amount }
    }

    private fun fallCancelled(name: String) =
        EntityDamageEvent(console.player(name), EntityDamageEvent.DamageCause.FALL, 4.0)
            .also { Bukkit.getPluginManager().callEvent(it) }.isCancelled

    // Steve drinks a bonus potion (of 5) after a game start: his falls are spared, Alex's not; the bottle goes
    fun assertDrinkSparesFallsAndBottleGoes() {
        console.lines("drink Steve")
        assertTrue(fallCancelled("Steve"))
        assertFalse(fallCancelled("Alex"))
        // The empty bottle goes only after two ticks.
        console.lines("wait 2")
        assertEquals(0, count("Steve", Material.GLASS_BOTTLE))
        assertEquals(4, count("Steve", Material.POTION))
    }
}
