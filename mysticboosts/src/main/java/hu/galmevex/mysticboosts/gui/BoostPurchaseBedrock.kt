/*
 * Shows Bedrock players form menus for buying boosts with coins, using Floodgate players and
 * Cumulus forms. openBedrock picks one of two four-button menus by checking which BedWars plugin
 * is enabled, and each button sends its Boost to purchaseConfirmBR. purchaseConfirmBR shows a
 * yes/no form listing the boost's name, lore, price, current balance and balance after purchase.
 * Confirming deducts the price and starts the boost, while declining or closing the form reopens
 * the menu. Both methods take boost names from the language file, or from ConfigManager.boostList
 * keyed by the lowercase enum name when the player's language is lang_hu.
 */
package hu.galmevex.mysticboosts.gui

import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.BoostManager
import hu.galmevex.mysticboosts.config.ConfigManager
import hu.galmevex.mysticboosts.utils.FormatList
import hu.galmevex.mysticcoins.api.CoinsAPI
import hu.galmevex.mysticlanguageapi.Language
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import java.util.UUID
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.geysermc.cumulus.form.ModalForm
import org.geysermc.cumulus.form.SimpleForm
import org.geysermc.cumulus.util.FormImage
import org.geysermc.floodgate.api.FloodgateApi
import redempt.redlib.misc.FormatUtils

/**
 * Holds no per-player state, so concurrent menus for different players share only the coinsAPI
 * reference.
 */
object BoostPurchaseBedrock {

    /**
     * Both methods read and deduct balances through this one reference.
     */
    val coinsAPI = CoinsAPI

    /**
     * The coin balance is read with puuid, while language lookups and the purchase step use the
     * Bukkit player found through the Floodgate player's correctUniqueId; if neither BedWars
     * plugin is enabled, no form is sent.
     */
    fun openBedrock(puuid: UUID) {

        // This Floodgate player provides correctUniqueId for the Bukkit lookup and is the one the
        // form is sent to.
        val player = FloodgateApi.getInstance().getPlayer(puuid)

        // This check runs first, so when both plugins are enabled this menu wins and slot 2 is
        // OPPACK rather than DOUBLEMATERIAL.
        if(MysticBoosts.plugin.server.pluginManager.isPluginEnabled("BedWars1058")) {

            // The Bukkit player is required because LanguageAPI and purchaseConfirmBR take a
            // Player, not a Floodgate player.
            val fplayer = Bukkit.getPlayer(player.correctUniqueId)

            // Hungarian players get the boost names from the config, everyone else from the language file
            val pname = if (LanguageAPI.getLanguage(fplayer!!) != Language("lang_hu")) {
                // The language key is built from the enum name, for example POTION gives
                // "configPOTIONname".
                LanguageAPI.getLine("config${Boost.POTION.name}name", fplayer)
            } else {
                // Config entries are keyed by the lowercase enum name, for example "potion"; the
                // same key is used for price and lore later.
                ConfigManager.boostList[Boost.POTION.name.lowercase()]!!.name
            }

            val biname = if (LanguageAPI.getLanguage(fplayer) != Language("lang_hu")) {
                LanguageAPI.getLine("config${Boost.BONUSITEMS.name}name", fplayer)
            } else {
                ConfigManager.boostList[Boost.BONUSITEMS.name.lowercase()]!!.name
            }

            val opname = if (LanguageAPI.getLanguage(fplayer) != Language("lang_hu")) {
                LanguageAPI.getLine("config${Boost.OPPACK.name}name", fplayer)
            } else {
                ConfigManager.boostList[Boost.OPPACK.name.lowercase()]!!.name
            }

            val doublecoinname = if (LanguageAPI.getLanguage(fplayer) != Language("lang_hu")) {
                LanguageAPI.getLine("config${Boost.DOUBLECOIN.name}name", fplayer)
            } else {
                ConfigManager.boostList[Boost.DOUBLECOIN.name.lowercase()]!!.name
            }

            // The order in which buttons are added fixes their ids 0 to 3, which the handler below
            // matches on, so buttons and cases must be reordered together; the content line
            // formats the current balance into its language line.
            val floodgateGUI = SimpleForm.builder()
                .title(FormatUtils.color(String.format(LanguageAPI.getLine("npcName", fplayer))))
                .content(FormatUtils.color(String.format(LanguageAPI.getLine("currentMysticCoinBalBedrock", fplayer), coinsAPI.getCoin(puuid))))
                .button(pname, FormImage.Type.URL,"https://assets.example/sources/main/potion.png?size=200")
                .button(biname, FormImage.Type.URL, "https://assets.example/sources/main/diamond.png?size=200")
                .button(opname, FormImage.Type.URL, "https://assets.example/sources/main/enchanted_gonden_apple.png.png?size=200")
                .button(doublecoinname, FormImage.Type.URL, "https://assets.example/sources/main/sunflower_front.png?size=200")
            // Only valid responses reach this handler, mapping 0 to POTION, 1 to BONUSITEMS, 2 to
            // OPPACK and 3 to DOUBLECOIN.
            floodgateGUI.validResultHandler { _, response ->

                            when (response.clickedButtonId()) {

                                0 -> {
                                    purchaseConfirmBR(fplayer, Boost.POTION)

                                }

                                1 -> {
                                    purchaseConfirmBR(fplayer, Boost.BONUSITEMS)

                                }

                                2 -> {
                                    purchaseConfirmBR(fplayer, Boost.OPPACK)

                                }

                                3 -> {
                                    purchaseConfirmBR(fplayer, Boost.DOUBLECOIN)

                                }
                            }
                        }
            floodgateGUI.build()

            // The builder itself is passed to sendForm, which the Floodgate player accepts.
            player.sendForm(floodgateGUI)

        } else if (MysticBoosts.plugin.server.pluginManager.isPluginEnabled("BedWars")) {

            // This branch repeats the one above except that slot 2 offers DOUBLEMATERIAL instead
            // of OPPACK.
            val fplayer = Bukkit.getPlayer(player.correctUniqueId)

            val pname = if (LanguageAPI.getLanguage(fplayer!!) != Language("lang_hu")) {
                LanguageAPI.getLine("config${Boost.POTION.name}name", fplayer)
            } else {
                ConfigManager.boostList[Boost.POTION.name.lowercase()]!!.name
            }

            val biname = if (LanguageAPI.getLanguage(fplayer) != Language("lang_hu")) {
                LanguageAPI.getLine("config${Boost.BONUSITEMS.name}name", fplayer)
            } else {
                ConfigManager.boostList[Boost.BONUSITEMS.name.lowercase()]!!.name
            }

            val dmname = if (LanguageAPI.getLanguage(fplayer) != Language("lang_hu")) {
                LanguageAPI.getLine("config${Boost.DOUBLEMATERIAL.name}name", fplayer)
            } else {
                ConfigManager.boostList[Boost.DOUBLEMATERIAL.name.lowercase()]!!.name
            }

            val doublecoinname = if (LanguageAPI.getLanguage(fplayer) != Language("lang_hu")) {
                LanguageAPI.getLine("config${Boost.DOUBLECOIN.name}name", fplayer)
            } else {
                ConfigManager.boostList[Boost.DOUBLECOIN.name.lowercase()]!!.name
            }

            val floodgateGUI = SimpleForm.builder()
                    .title(FormatUtils.color(String.format(LanguageAPI.getLine("npcName", fplayer))))
                    .content(FormatUtils.color(String.format(LanguageAPI.getLine("currentMysticCoinBalBedrock", fplayer), coinsAPI.getCoin(puuid))))
                    .button(pname, FormImage.Type.URL, "https://assets.example/sources/main/potion.png?size=200")
                    .button(biname, FormImage.Type.URL, "https://assets.example/sources/main/diamond.png?size=200")
                    .button(dmname, FormImage.Type.URL, "https://assets.example/sources/main/gold_ingot.png?size=200")
                    .button(doublecoinname, FormImage.Type.URL, "https://assets.example/sources/main/sunflower_front.png?size=200")
            // The ids match the button order above: 0 POTION, 1 BONUSITEMS, 2 DOUBLEMATERIAL, 3
            // DOUBLECOIN.
            floodgateGUI.validResultHandler { _, response ->

                                when (response.clickedButtonId()) {

                                    0 -> {
                                        purchaseConfirmBR(fplayer, Boost.POTION)

                                    }

                                    1 -> {
                                        purchaseConfirmBR(fplayer, Boost.BONUSITEMS)

                                    }

                                    2 -> {
                                        purchaseConfirmBR(fplayer, Boost.DOUBLEMATERIAL)

                                    }

                                    3 -> {
                                        purchaseConfirmBR(fplayer, Boost.DOUBLECOIN)

                                    }
                                }
                            }
            floodgateGUI.build()

            player.sendForm(floodgateGUI)

        }
        }

    /**
     * Receives the Bukkit player from openBedrock's handler and looks up the matching Floodgate
     * player by uniqueId, so the form and reopened menus go to the same person.
     */
    fun purchaseConfirmBR(player: Player, boost: Boost) {

        val floodgateplayer = FloodgateApi.getInstance().getPlayer(player.uniqueId)

        var name = ""

        // Each of the five boosts has its own display-name key; all of them end up colored,
        // because GUIContent1 is colored after name is formatted into it.
        if (boost == Boost.POTION) name = FormatUtils.color(LanguageAPI.getLine("boostNamePotion", player))
        if (boost == Boost.BONUSITEMS) name = LanguageAPI.getLine("boostNameBonusItems", player)
        if(boost == Boost.DOUBLEMATERIAL) name = LanguageAPI.getLine("boostNameDoubleMat", player)
        if(boost == Boost.DOUBLECOIN) name = LanguageAPI.getLine("boostNameDoubleMCoin", player)
        if(boost == Boost.OPPACK) name = LanguageAPI.getLine("boostNameOPPack", player)

        val bname: String
        val blore: List<String>
        // This uses the same language rule as openBedrock; language-file lore is one line split on
        // ";", so "a;b" becomes ["a", "b"], while config lore is already a list.
        if (LanguageAPI.getLanguage(player) != Language("lang_hu")) {
            bname = LanguageAPI.getLine("config${boost.name}name", player)
            blore = LanguageAPI.getLine("config${boost.name}lore", player).split(";")
        } else {
            bname = ConfigManager.boostList[boost.name.lowercase()]!!.name
            blore = ConfigManager.boostList[boost.name.lowercase()]!!.lore
        }

        // The content is five newline-joined lines, each formatted from its own language key and
        // then colored.
        val floodgateGUI = ModalForm.builder().title(FormatUtils.color(String.format(LanguageAPI.getLine("purchaseConfirmGUITitle", player))))
            .content(buildString {

                append(FormatUtils.color(String.format(LanguageAPI.getLine("GUIContent1", player), name))).append('\n')

                append(FormatUtils.color(String.format(LanguageAPI.getLine("GUIContent2", player), FormatList.toFormattedString(blore)))).append('\n')

                append(FormatUtils.color(String.format(LanguageAPI.getLine("GUIContent3", player), ConfigManager.boostList[boost.name.lowercase()]!!.price))).append('\n')

                append(FormatUtils.color(String.format(LanguageAPI.getLine("GUIContent4", player), coinsAPI.getCoin(player.uniqueId)))).append('\n')

                // The balance after purchase is computed for display only, for example 500 - 300
                // gives 200; nothing is deducted here.
                append(FormatUtils.color(String.format(LanguageAPI.getLine("GUIContent5", player),  coinsAPI.getCoin(player.uniqueId) - ConfigManager.boostList[boost.name.lowercase()]!!.price)))

            })
            .button1(FormatUtils.color(String.format(LanguageAPI.getLine("confirmButton", player))))
            .button2(FormatUtils.color(String.format(LanguageAPI.getLine("confirmNOButton", player))))
        // resultHandler sees every result, and an invalid one, such as a closed form, sends the
        // player back to the main menu.
        floodgateGUI.resultHandler { _, result ->

                if (!result.isValid) openBedrock(floodgateplayer.correctUniqueId)
            }
        // For a modal form, id 0 is button1 (confirm) and id 1 is button2 (decline).
        floodgateGUI.validResultHandler { _, response ->

                        when (response.clickedButtonId()) {

                            0 -> {
                                // Only one boost of each type can run at once, as tracked by the
                                // keys of BoostManager.runningBoosts; in that case nothing is
                                // charged.
                                if (BoostManager.runningBoosts.containsKey(boost)) {
                                    player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("bonusAlreadyActive", player), bname)))
                                } else {
                                        // The balance is read again at click time rather than
                                        // reused from the form, and an equal balance passes: 300
                                        // coins with a price of 300 is accepted.
                                        if (coinsAPI.getCoin(player.uniqueId) >= ConfigManager.boostList[boost.name.lowercase()]!!.price) {

                                            // Coins are removed before the success message and
                                            // before startBoost runs.
                                            coinsAPI.removeCoin(player.uniqueId, ConfigManager.boostList[boost.name.lowercase()]!!.price)

                                            player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("boostSuccessPurchaseBedrock", player), bname, ConfigManager.boostList[boost.name.lowercase()]!!.price)))

                                            BoostManager.startBoost(boost, player)
                                        } else {

                                            // Nothing is charged here, and the menu is not
                                            // reopened.
                                            player.sendMessage(FormatUtils.color(String.format(LanguageAPI.getLine("notEnoughMysticCoin", player))))

                                        }

                                }
                            }

                            1 -> {

                                // Declining returns the player to the main boost menu.
                                openBedrock(floodgateplayer.correctUniqueId)

                            }
                            else -> {

                                // Any other button id also reopens the main menu.
                                openBedrock(floodgateplayer.correctUniqueId)

                            }
                        }
                    }
        floodgateGUI.build()

        // The form goes to the Floodgate player looked up at the top of this method.
        floodgateplayer.sendForm(floodgateGUI)

    }

}
