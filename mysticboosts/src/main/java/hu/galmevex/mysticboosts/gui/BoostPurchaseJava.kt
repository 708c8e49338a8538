/*
 * Builds and opens a three-row chest menu where a player picks a boost to buy. The menu is first
 * filled with blank black panes, then one button is built for each of five boosts. Each button's
 * name, lore and price come either from the player's language lines or, for a `lang_hu` player,
 * straight from `ConfigManager.boostList`. A click checks the player's coin balance against the
 * configured price at that moment, then either hands off to `PurchaseConfirmGUI` or reports the
 * shortfall and closes the menu. Only four of the five buttons are placed, because the OP pack and
 * double materials share a choice based on whether BedWars1058 is enabled.
 */
package hu.galmevex.mysticboosts.gui

import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.boosts.Boost.BONUSITEMS
import hu.galmevex.mysticboosts.boosts.Boost.DOUBLECOIN
import hu.galmevex.mysticboosts.boosts.Boost.DOUBLEMATERIAL
import hu.galmevex.mysticboosts.boosts.Boost.OPPACK
import hu.galmevex.mysticboosts.boosts.Boost.POTION
import hu.galmevex.mysticboosts.config.ConfigManager
import hu.galmevex.mysticboosts.utils.FormatList
import hu.galmevex.mysticcoins.api.CoinsAPI
import hu.galmevex.mysticlanguageapi.Language
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import org.bukkit.Bukkit.createInventory
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemFlag
import redempt.redlib.inventorygui.InventoryGUI
import redempt.redlib.inventorygui.ItemButton
import redempt.redlib.itemutils.ItemBuilder
import redempt.redlib.misc.FormatUtils.color

object BoostPurchaseJava {
    /**
     * Shared by every button's click handler to read the balance at click time, not when the menu
     * was opened.
     */
    val coinsAPI: CoinsAPI = CoinsAPI

    /**
     * Every boost lookup uses the lowercased enum name as the key, so `POTION` needs a `potion`
     * entry in `boostList`. A missing entry makes `!!` throw and the menu never opens.
     */
    fun openJava(player: Player) {
        val title = String.format(LanguageAPI.getLine("npcName", player))
        // A size of 27 gives three rows of nine slots, matching the 0 to 27 fill range below.
        val gui = InventoryGUI(createInventory(null, 27, color(title)))
        // Every slot gets a pane named with a single space first, so slots left without a boost
        // button still show an unnamed filler.
        gui.fill(
            0, 27,
            ItemBuilder(Material.BLACK_STAINED_GLASS_PANE)
                .setName(" ")
        )
        // `name`, `lore` and `price` are reused for each boost in turn. Each button copies their
        // values when its `ItemBuilder` is built, so overwriting them for the next boost does not
        // change earlier buttons.
        var name: String
        var lore: List<String>
        var price: String

            // Any language other than `lang_hu` reads text from language keys built as "config" +
            // enum name + suffix, for example "configPOTIONname".
            if (LanguageAPI.getLanguage(player) != Language("lang_hu")) {
                name = LanguageAPI.getLine("config" + POTION.name + "name", player)
                // The language line holds the whole lore in one string, split on semicolons, so
                // "A;B" becomes two lore lines.
                lore = LanguageAPI.getLine("config" + POTION.name + "lore", player).split(";")
                // The price line is used as a format pattern with the configured price as its
                // argument. With a line of "Price: %s" and a price of 500, the result is "Price:
                // 500".
                price = String.format(LanguageAPI.getLine("config" + POTION.name + "price", player), ConfigManager.boostList[POTION.name.lowercase()]!!.price.toString())
            } else {
                // For `lang_hu`, name and lore come from the boost config entry as they stand, and
                // the price line is built with a fixed prefix and suffix.
                name = ConfigManager.boostList[POTION.name.lowercase()]!!.name
                lore = ConfigManager.boostList[POTION.name.lowercase()]!!.lore
                price = "§eÁr: §6" + ConfigManager.boostList[POTION.name.lowercase()]!!.price + "§6Ⓜ"
            }
            // Lore passes through `FormatList.format` before use, and the price is added under a
            // blank spacer line, so it is always the last lore line.
            val potionItem = ItemButton.create(
                ItemBuilder(ConfigManager.boostList[POTION.name.lowercase()]!!.item)
                    .setName(color(name))
                    .setLore(*FormatList.format(lore).toTypedArray())
                    .addLore(" ")
                    .addLore(price)
                    .addItemFlags(ItemFlag.HIDE_POTION_EFFECTS)
            ) { _ ->
                if (coinsAPI.getCoin(player.uniqueId) >= ConfigManager.boostList[POTION.name.lowercase()]!!.price) {
                    // The comparison is `>=`, so a balance exactly equal to the price is allowed
                    // through to the confirmation menu.
                    PurchaseConfirmGUI.open(player, POTION)
                } else {
                    // The message is shown and the menu closed, so a player without enough coins
                    // cannot keep clicking other boosts in this menu.
                    player.sendMessage(color(String.format(LanguageAPI.getLine("notEnoughMysticCoin", player))))
                    player.closeInventory()
                }
            }


            // Same language split as the potion button, here for the bonus items boost.
            if (LanguageAPI.getLanguage(player) != Language("lang_hu")) {
                name = LanguageAPI.getLine("config" + BONUSITEMS.name + "name", player)
                lore = LanguageAPI.getLine("config" + BONUSITEMS.name + "lore", player).split(";")
                price = String.format(LanguageAPI.getLine("config" + BONUSITEMS.name + "price", player), ConfigManager.boostList[BONUSITEMS.name.lowercase()]!!.price.toString())
            } else {
                name = ConfigManager.boostList[BONUSITEMS.name.lowercase()]!!.name
                lore = ConfigManager.boostList[BONUSITEMS.name.lowercase()]!!.lore
                price = "§eÁr: §6" + ConfigManager.boostList[BONUSITEMS.name.lowercase()]!!.price + "§6Ⓜ"
            }
            val bonusItem = ItemButton.create(
                ItemBuilder(ConfigManager.boostList[BONUSITEMS.name.lowercase()]!!.item)
                    .setName(color(name))
                    .setLore(*FormatList.format(lore).toTypedArray())
                    .addLore(" ")
                    .addLore(price)
                    .addItemFlags(ItemFlag.HIDE_POTION_EFFECTS)
            ) { _ ->
                if (coinsAPI.getCoin(player.uniqueId) >= ConfigManager.boostList[BONUSITEMS.name.lowercase()]!!.price) {
                    PurchaseConfirmGUI.open(player, BONUSITEMS)
                } else {
                    player.sendMessage(color(String.format(LanguageAPI.getLine("notEnoughMysticCoin", player))))
                    player.closeInventory()
                }
            }


            // The double material button is always built, even though it is placed only when
            // BedWars1058 is not enabled.
            if (LanguageAPI.getLanguage(player) != Language("lang_hu")) {
                name = LanguageAPI.getLine("config" + DOUBLEMATERIAL.name + "name", player)
                lore = LanguageAPI.getLine("config" + DOUBLEMATERIAL.name + "lore", player).split(";")
                price = String.format(LanguageAPI.getLine("config" + DOUBLEMATERIAL.name + "price", player), ConfigManager.boostList[DOUBLEMATERIAL.name.lowercase()]!!.price.toString())
            } else {
                name = ConfigManager.boostList[DOUBLEMATERIAL.name.lowercase()]!!.name
                lore = ConfigManager.boostList[DOUBLEMATERIAL.name.lowercase()]!!.lore
                price = "§eÁr: §6" + ConfigManager.boostList[DOUBLEMATERIAL.name.lowercase()]!!.price + "§6Ⓜ"
            }
            val doubleMaterial = ItemButton.create(
                ItemBuilder(ConfigManager.boostList[DOUBLEMATERIAL.name.lowercase()]!!.item)
                    .setName(color(name))
                    .setLore(*FormatList.format(lore).toTypedArray())
                    .addLore(" ")
                    .addLore(price)
                    .addItemFlags(ItemFlag.HIDE_POTION_EFFECTS)
            ) { _ ->
                if (coinsAPI.getCoin(player.uniqueId) >= ConfigManager.boostList[DOUBLEMATERIAL.name.lowercase()]!!.price) {
                    PurchaseConfirmGUI.open(player, DOUBLEMATERIAL)
                } else {
                    player.sendMessage(color(String.format(LanguageAPI.getLine("notEnoughMysticCoin", player))))
                    player.closeInventory()
                }
            }


            // The OP pack button is always built, even though it is placed only when BedWars1058
            // is enabled.
            if (LanguageAPI.getLanguage(player) != Language("lang_hu")) {
                name = LanguageAPI.getLine("config" + OPPACK.name + "name", player)
                lore = LanguageAPI.getLine("config" + OPPACK.name + "lore", player).split(";")
                price = String.format(LanguageAPI.getLine("config" + OPPACK.name + "price", player), ConfigManager.boostList[OPPACK.name.lowercase()]!!.price.toString())
            } else {
                name = ConfigManager.boostList[OPPACK.name.lowercase()]!!.name
                lore = ConfigManager.boostList[OPPACK.name.lowercase()]!!.lore
                price = "§eÁr: §6" + ConfigManager.boostList[OPPACK.name.lowercase()]!!.price + "§6Ⓜ"
            }
            val opPack = ItemButton.create(
                ItemBuilder(ConfigManager.boostList[OPPACK.name.lowercase()]!!.item)
                    .setName(color(name))
                    .setLore(*FormatList.format(lore).toTypedArray())
                    .addLore(" ")
                    .addLore(price)
                    .addItemFlags(ItemFlag.HIDE_POTION_EFFECTS)
            ) { _ ->
                if (coinsAPI.getCoin(player.uniqueId) >= ConfigManager.boostList[OPPACK.name.lowercase()]!!.price) {
                    PurchaseConfirmGUI.open(player, OPPACK)
                } else {
                    player.sendMessage(color(String.format(LanguageAPI.getLine("notEnoughMysticCoin", player))))
                    player.closeInventory()
                }
            }

            // Same language split for the double coin boost.
            if (LanguageAPI.getLanguage(player) != Language("lang_hu")) {
                name = LanguageAPI.getLine("config" + DOUBLECOIN.name + "name", player)
                lore = LanguageAPI.getLine("config" + DOUBLECOIN.name + "lore", player).split(";")
                price = String.format(LanguageAPI.getLine("config" + DOUBLECOIN.name + "price", player), ConfigManager.boostList[DOUBLECOIN.name.lowercase()]!!.price.toString())
            } else {
                name = ConfigManager.boostList[DOUBLECOIN.name.lowercase()]!!.name
                lore = ConfigManager.boostList[DOUBLECOIN.name.lowercase()]!!.lore
                price = "§eÁr: §6" + ConfigManager.boostList[DOUBLECOIN.name.lowercase()]!!.price + "§6Ⓜ"
            }
            // Unlike the other four buttons, this one adds no `HIDE_POTION_EFFECTS` flag.
            val doubleCoin = ItemButton.create(
                ItemBuilder(ConfigManager.boostList[DOUBLECOIN.name.lowercase()]!!.item)
                    .setName(color(name))
                    .setLore(*FormatList.format(lore).toTypedArray())
                    .addLore(" ")
                    .addLore(price)
            ) { _ ->
                if (coinsAPI.getCoin(player.uniqueId) >= ConfigManager.boostList[DOUBLECOIN.name.lowercase()]!!.price) {
                    PurchaseConfirmGUI.open(player, DOUBLECOIN)
                } else {
                    player.sendMessage(color(String.format(LanguageAPI.getLine("notEnoughMysticCoin", player))))
                    player.closeInventory()
                }
            }

            // With BedWars running, the OP pack takes the place of double materials
            if (MysticBoosts.plugin.server.pluginManager.isPluginEnabled("BedWars1058")) {
                // The OP pack goes to the slot set in its own config entry, not to the double
                // material slot.
                gui.addButton(opPack, ConfigManager.boostList[OPPACK.name.lowercase()]!!.slot)
            } else {
                gui.addButton(doubleMaterial, ConfigManager.boostList[DOUBLEMATERIAL.name.lowercase()]!!.slot)
            }

            // These three buttons are placed in every case, each at the `slot` value from its
            // config entry.
            gui.addButton(potionItem, ConfigManager.boostList[POTION.name.lowercase()]!!.slot)
            gui.addButton(bonusItem, ConfigManager.boostList[BONUSITEMS.name.lowercase()]!!.slot)
            gui.addButton(doubleCoin, ConfigManager.boostList[DOUBLECOIN.name.lowercase()]!!.slot)

        // Opening happens only after all buttons are added, so the player sees the finished
        // layout.
        gui.open(player)
    }
}
