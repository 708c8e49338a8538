/*
 * Builds a one-row, nine-slot confirmation inventory for buying a boost, with the boost's item in
 * the middle, a confirm button on the left and a cancel button on the right. The name, lore and
 * price text come from language lines or from the boost config, depending on the player's
 * language. Confirming takes the configured price in coins, messages the player, records the
 * purchase through SavePurchasedBoost and closes the inventory. Cancelling opens
 * BoostPurchaseJava's screen instead.
 */
package hu.galmevex.mysticboosts.gui

import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.config.ConfigManager
import hu.galmevex.mysticboosts.data.SavePurchasedBoost
import hu.galmevex.mysticboosts.utils.FormatList
import hu.galmevex.mysticcoins.api.CoinsAPI
import hu.galmevex.mysticlanguageapi.Language
import hu.galmevex.mysticlanguageapi.api.LanguageAPI

import java.util.Locale

import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.inventory.ItemFlag

import redempt.redlib.inventorygui.InventoryGUI
import redempt.redlib.inventorygui.ItemButton
import redempt.redlib.itemutils.ItemBuilder
import redempt.redlib.misc.FormatUtils

object PurchaseConfirmGUI {

    val coinsAPI: CoinsAPI = CoinsAPI

    fun open(player: Player, boost: Boost) {

        val title: String = String.format(LanguageAPI.getLine("purchaseConfirmGUITitle", player))
        val gui = InventoryGUI(Bukkit.createInventory(null, 9, FormatUtils.color(title)))

        // Covers the whole row with panes named with a single space, so the slots show no label;
        // the three buttons added at the end go on top of slots 1, 4 and 7.
        gui.fill(0, 9, ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setName(" "))

        val name: String
        var lore: List<String>? = null
        var price: String

        // Non-Hungarian players get texts from the language files, Hungarian ones straight from the boost config
        if (LanguageAPI.getLanguage(player) != Language("lang_hu")) {
            name = LanguageAPI.getLine("config" + boost.name + "name", player)
            // The language line holds every lore line in one string, split on semicolons, so
            // "Faster;1 hour" becomes two lore lines.
            lore = (LanguageAPI.getLine("config" + boost.name + "lore", player)).split(";")
            // boostList is keyed by the lowercased boost name, so "Speed" is looked up as "speed";
            // the !! throws if no such key exists.
            price = String.format(LanguageAPI.getLine("config" + boost.name + "price", player), ConfigManager.boostList[boost.name.lowercase(Locale.ROOT)]!!.price.toString())
        } else {
            val boostData = ConfigManager.boostList[boost.name.lowercase(Locale.ROOT)]!!
            name = boostData.name
            lore = boostData.lore
            price = "§eÁr: §6" + ConfigManager.boostList[boost.name.lowercase(Locale.ROOT)]!!.price + "§6Ⓜ"

        }

        val bType = ItemBuilder(
            ConfigManager.boostList[boost.name.lowercase(Locale.ROOT)]!!.item
        )
            .setName(FormatUtils.color(name))
            .setLore(*FormatList.format(lore).toTypedArray())
            .addLore(" ")
            .addLore(price)
            .addItemFlags(ItemFlag.HIDE_POTION_EFFECTS)
        // The boost item is only for display, so its click handler does nothing.
        val boostItem = ItemButton.create(
            bType
        ) { _: InventoryClickEvent -> }

        val confirmYES = ItemButton.create(
            ItemBuilder(Material.GREEN_WOOL)
                .setName(FormatUtils.color(String.format(LanguageAPI.getLine("confirmButton", player))))
        ) { _: InventoryClickEvent ->
            val playerUUID = player.uniqueId
            val boostData = ConfigManager.boostList[boost.name.lowercase(Locale.ROOT)]!!
            // The price is read again from the config map at click time rather than taken from the
            // text built above.
            coinsAPI.removeCoin(playerUUID, boostData.price)
            player.sendMessage(String.format(LanguageAPI.getLine("successPurchase", player), name, ConfigManager.boostList[boost.name.lowercase(Locale.ROOT)]!!.price))
            SavePurchasedBoost.buyBoost(boost, player)
            player.closeInventory()
        }

        val confirmNO = ItemButton.create(
            ItemBuilder(Material.RED_WOOL)
                .setName(FormatUtils.color(String.format(LanguageAPI.getLine("confirmNOButton", player))))
        ) { _: InventoryClickEvent -> BoostPurchaseJava.openJava(player) }

        gui.addButton(confirmYES, 1)
        gui.addButton(boostItem, 4)
        gui.addButton(confirmNO, 7)

        gui.open(player)
    }
}
