/*
 * Loads the plugin's HOCON config file from the data folder, copying the bundled default on first
 * run, and turns its boost-items section into boost definitions. setupConfig must run before
 * boostList is read, because boostList dereferences config with !!. reloadConfig re-parses the
 * same file.
 */
package hu.galmevex.mysticboosts.config

import com.typesafe.config.Config
import com.typesafe.config.ConfigFactory
import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.data.BoostData
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import java.io.File
import org.bukkit.Material
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import redempt.redlib.misc.FormatUtils

object ConfigManager {

    private var config: Config? = null

    fun setupConfig() {
        if (!MysticBoosts.plugin.dataFolder.exists()) MysticBoosts.plugin.dataFolder.mkdirs()
        val cfg = File(MysticBoosts.plugin.dataFolder, "config.conf")
        // saveResource with false never overwrites, and it only runs when the file is missing, so
        // user edits are kept.
        if (!cfg.exists()) MysticBoosts.plugin.saveResource("config.conf", false)
        config = ConfigFactory.parseFile(File(MysticBoosts.plugin.dataFolder, "config.conf"))
    }

    fun reloadConfig(sender: CommandSender) {
        config = ConfigFactory.parseFile(File(MysticBoosts.plugin.dataFolder, "config.conf"))
        // Only players get the reload message; a console sender gets no reply.
        if (sender is Player) sender.sendMessage(FormatUtils.color(LanguageAPI.getLine("reloadedConfig", sender).format()))
    }

    /**
     * Rebuilt from the current config on every access, so it reflects a reload. Entries keep the
     * order the root entry set yields.
     */
    val boostList: LinkedHashMap<String, BoostData> get() {
        val boostMap = linkedMapOf<String, BoostData>()
        config!!.getConfig("boost-items").root().entries.forEach {
            val key = it.key
            // Material.valueOf throws for an unknown name, and a missing path makes Typesafe
            // Config throw. Either failure aborts the whole map.
            val material = Material.valueOf(config!!.getString("boost-items.${key}.material"))
            val name = config!!.getString("boost-items.${key}.name")
            val lore = config!!.getStringList("boost-items.${key}.lore")
            val slot = config!!.getInt("boost-items.${key}.slot")
            val data = BoostData(material, name, lore, slot, config!!.getInt("boost-items.${key}.price"))
            boostMap[key] = data
        }

        return boostMap
    }

}
