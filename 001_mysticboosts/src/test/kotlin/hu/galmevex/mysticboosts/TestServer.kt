package hu.galmevex.mysticboosts

import java.nio.file.Files
import org.bukkit.entity.Player
import standin.Console

// Starts the plugin on the stand-in server as the console does, in a new server folder
fun startServer(bedWars: String? = null): Console =
    Console(bedWars, Files.createTempDirectory("mysticboosts").toFile())

fun Console.lines(vararg lines: String) = lines.forEach { line(it) }

fun Console.player(name: String): Player = server.getPlayer(name)!!
