/*
 * Restores saved purchases from the JSON file that SavePurchasedBoost writes into its
 * purchaseList. It then deletes the file, so each save is loaded once.
 */
package hu.galmevex.mysticboosts.data

import com.google.gson.Gson
import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.boosts.SavedPurchasedBoostData
import java.io.File

object LoadPurchasedBoost {

    fun loadBoosts() {
        val savesFile = File(MysticBoosts.plugin.dataFolder, "saved-purchased-boosts.json")
        if (savesFile.exists()) {
            val datas = Gson().fromJson(savesFile.readText(), Array<SavedPurchasedBoostData>::class.java)
            val boostsToLoad = arrayListOf(*datas)
            boostsToLoad.forEach {
                // A UUID repeated in the file replaces the earlier entry's list.
                SavePurchasedBoost.purchaseList[it.uuid] = it.boost
            }

            MysticBoosts.plugin.logger.warning("Sikeresen vissza\u00e1ll\u00edtottunk %s j\u00e1t\u00e9kos adatot!".format(boostsToLoad.size))

            savesFile.delete()
        }
    }

}
