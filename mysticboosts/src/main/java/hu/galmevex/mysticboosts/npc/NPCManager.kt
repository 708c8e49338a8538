/*
 * Keeps one NPC pool for the plugin and places language-named NPCs at a location stored in
 * npc.json in the plugin data folder. save writes a location as pretty-printed JSON, load reads it
 * back into npcLocation and builds one NPC per language key, and deSpawn removes every NPC from
 * the pool. The pool is built when the object is first accessed, so load needs no setup call
 * first; save leaves npcLocation unchanged, so a new location only takes effect on the next load.
 */
package hu.galmevex.mysticboosts.npc

import com.github.juliarn.npc.NPC
import com.github.juliarn.npc.NPCPool
import com.github.juliarn.npc.profile.Profile
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import org.bukkit.Location
import redempt.redlib.misc.FormatUtils
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Optional
import java.util.UUID

object NPCManager {
    var npcPool: NPCPool? = null
    var npcLocation: Location? = null

    /**
     * The pool must exist before any NPC is built into it, since load passes it with a non-null
     * assertion.
     */
    init {
        npcPool = NPCPool.builder(MysticBoosts.plugin)
            .spawnDistance(60)
            .actionDistance(30)
            .tabListRemoveTicks(20)
            .build()
    }

    private fun createProfile(name: String): Profile {
        // A fresh random UUID per call gives each NPC its own profile id, while the textures
        // property below is the same fixed value and signature for all of them.
        val profile: Profile = Profile(UUID.randomUUID())
        profile.properties.add(Profile.Property("textures",
            "ewogICJ0aW1lc3RhbXAiIDogMTU5OTIxNzI3NjA5NywKICAicHJvZmlsZUlkIiA6ICJkNjBmMzQ3MzZhMTI0N2Ey" +
                    "OWI4MmNjNzE1YjAwNDhkYiIsCiAgInByb2ZpbGVOYW1lIiA6ICJCSl9EYW5pZWwiLAogICJzaWduYXR1cmVSZXF1" +
                    "aXJlZCIgOiB0cnVlLAogICJ0ZXh0dXJlcyIgOiB7CiAgICAiU0tJTiIgOiB7CiAgICAgICJ1cmwiIDogImh0dHA6" +
                    "Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMmM4Yjc5N2M1NjQ4YzQwNDFkNWE0ZTYwYTY1OGMxMjAz" +
                    "MGJiZGQ3OTM4NWRjMzA4NGRlZmVkYzBjZmQ1MmZjNSIKICAgIH0KICB9Cn0=",
            "ayi+tWR4bcAuhUDg/8XfkaXHU9StXyzdpV9feDtDrwLhvDmVNDqMZqZAwNVdPlfKNY8JNTzWIXf6h91oy0bxX4oX4sUtc7SM" +
                    "I0aYmXRlONvmh1rmJk51UE2u/LMHRSCaLAHFjOr192LUEU4MEzZg74IauMHWjAuT+NoBE6mJmPFwJre5PqDQ8vVaRYo1l8Oht" +
                    "PDii9WAJAGU/3UMVK6jr9xNfz7sZUjwBT0bDJhRS2GFtlN0RqbAI/huwRp6Qp73Eq/KxYWd7QJ+cPutO6som2mmkZrmhyL1LQ" +
                    "bgTRbZIgsD7UceAhHHb/hkRt62omcDiW/MnRZma4w3HepW38CD3W8dCSlZWg5C8qpVGy/PRqxcGnUttD8soQZAGYQ4Zr3CfqX" +
                    "wqFFc/ibgmBvDMIKrKiJaZV3Zs47Nd8LWOhASHwToiK58e6yKqTHCRCPpS2Vzi/8ilSgoE9Z5N32CgAo4eeiYeFmm/YcHj4yyB" +
                    "02sn4993yzBnOoAsDlM8LYtXj49Hm/pJ1MFgtiuuw3mJ/CqyahazlbYMD9NpCE13SR3/p28pf060GjdMqCm9bUAa+kNKlL3SEo" +
                    "Yd+fTYRa1M5v1vD8en07o9rG2neronlHCP1p5/x0x7zLvbWzix3Z74iFsb88LGYTqRE3M2mmgX8shg8RFlDOD6TAi2LmdWn9r" +
                    "yNA="))
        profile.name = FormatUtils.color(name)
        profile.complete()
        return profile
    }

    fun load() {
        // The file is read and parsed again on each language iteration, so with three language
        // keys three NPCs stand at the same location, each named from its own language.
        LanguageAPI.languageData.keys.forEach {language ->
            if (File(MysticBoosts.plugin.dataFolder, "npc.json").exists()) {
                try {
                    val npcData = Gson().fromJson(
                        File(MysticBoosts.plugin.dataFolder, "npc.json").readText(),
                        NPCData::class.java
                    )
                    // Bukkit's getWorld returns null when no loaded world matches the stored name;
                    // the Location is still created with that null world.
                    npcLocation = Location(
                        MysticBoosts.plugin.server.getWorld(npcData.world),
                        npcData.x,
                        npcData.y,
                        npcData.z,
                        npcData.yaw,
                        npcData.pitch
                    )
                } catch (ignored: IOException) {
                    MysticBoosts.plugin.logger.warning("Az npc.json fájl nem található!")
                } finally {
                    // Because this runs in finally, an NPC is still built after a caught
                    // IOException whenever npcLocation already holds a value from an earlier
                    // iteration or load; other exceptions, such as malformed JSON, propagate after
                    // this block runs.
                    if (npcLocation != null) NPC.builder()
                        .profile(createProfile(LanguageAPI.getLine("npcName", language)))
                        .location(npcLocation!!)
                        .imitatePlayer(false)
                        .lookAtPlayer(true)
                        .build(this.npcPool!!)
                }
            }
        }
    }

    fun save(location: Location) {
        // This local shadows the object's npcLocation property, which save does not touch.
        val npcLocation = NPCData(
            location.world.name,
            location.x,
            location.y,
            location.z,
            location.yaw,
            location.pitch
        )

        val npcDataBuilder = GsonBuilder().setPrettyPrinting().create()

        try {
            val npcData = npcDataBuilder.toJson(npcLocation)

            // FileWriter truncates any existing npc.json, so each save replaces the previous
            // location; an IOException only prints its stack trace.
            val jsonWriter = FileWriter(File(MysticBoosts.plugin.dataFolder, "npc.json"))
            jsonWriter.write(npcData.toString())
            jsonWriter.close()
        } catch(e: IOException) {
            e.printStackTrace()
        }
    }

    fun deSpawn() {
        try {
            val npcToRemove: Optional<NPC> = npcPool!!.getNpc(UUID.fromString("d37e6903-e9c7-46bd-9e13-a934afdface0"))

            // Every NPC in the pool is removed by entity id; any Exception, including one from a
            // null pool, is swallowed, so deSpawn does not throw one.
            npcPool!!.getNPCs().forEach { entity: NPC ->
                npcPool!!.removeNPC(entity.entityId) }
        } catch (e: Exception) {
            // failures while removing NPCs are ignored
        }
    }
}
