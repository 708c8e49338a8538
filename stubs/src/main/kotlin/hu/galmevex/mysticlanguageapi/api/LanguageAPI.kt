// Stand-in for MysticLanguageAPI (hu.galmevex.mysticlanguageapi.api.LanguageAPI): working replacement, language files and players' languages.
package hu.galmevex.mysticlanguageapi.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import hu.galmevex.mysticlanguageapi.Language
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import java.io.File
import java.io.InputStream
import java.net.JarURLConnection
import java.util.UUID

object LanguageAPI {
    @JvmField
    val languageData = LinkedHashMap<Language, HashMap<String, String>>()
    val languageSettings = HashMap<UUID, Language>()

    fun getLanguageData(): LinkedHashMap<Language, HashMap<String, String>> = languageData

    fun getLanguages(): List<Language> = languageData.keys.toList()

    fun loadLanguages(path: String) {
        val loader = Thread.currentThread().contextClassLoader ?: LanguageAPI::class.java.classLoader
        val files = sortedMapOf<String, () -> InputStream>()
        for (url in loader.getResources(path)) {
            if (url.protocol == "jar") {
                val jar = (url.openConnection() as JarURLConnection).jarFile
                for (entry in jar.entries()) {
                    val name = entry.name.removePrefix("$path/")
                    if (name != entry.name && name.endsWith(".json") && '/' !in name)
                        files[name] = { jar.getInputStream(entry) }
                }
            } else {
                File(url.toURI()).listFiles { f -> f.name.endsWith(".json") }?.forEach { f -> files[f.name] = { f.inputStream() } }
            }
        }
        for ((name, open) in files) {
            val json = open().reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
            languageData[Language(name.removeSuffix(".json"))] = json.entrySet().associateTo(HashMap()) { it.key to it.value.asString }
        }
    }

    private fun settingsFile() = File(Bukkit.getServer().worldContainer, "plugins/MysticLanguageAPI/players.json")

    fun loadLanguagesFromFile() {
        val file = settingsFile()
        if (!file.exists()) return
        val json = file.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
        for ((uuid, lang) in json.entrySet()) languageSettings[UUID.fromString(uuid)] = Language(lang.asString)
    }

    fun saveLang4Player() {
        val file = settingsFile()
        file.parentFile.mkdirs()
        val json = languageSettings.entries.associate { it.key.toString() to it.value.lang }
        file.writeText(GsonBuilder().setPrettyPrinting().create().toJson(json), Charsets.UTF_8)
    }

    fun getLanguage(player: Player): Language? = languageSettings.getOrPut(player.uniqueId) { Language("lang_hu") }

    fun setLanguage(player: Player, language: Language) {
        languageSettings[player.uniqueId] = language
    }

    fun getLine(key: String, player: Player): String = getLine(key, getLanguage(player)!!)

    fun getLine(key: String, language: Language): String =
        (languageData[language]?.get(key) ?: key).replace(Regex("&([0-9a-fk-orA-FK-OR])"), "\u00a7$1")
}
