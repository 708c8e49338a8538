/*
 * Keeps each player's purchased boosts in memory, keyed by UUID. saveBoost writes them all to a
 * JSON file that LoadPurchasedBoost reads back and deletes.
 */
package hu.galmevex.mysticboosts.data

import com.google.gson.GsonBuilder
import hu.galmevex.mysticboosts.MysticBoosts
import hu.galmevex.mysticboosts.boosts.Boost
import hu.galmevex.mysticboosts.boosts.SavedPurchasedBoostData
import java.io.File
import java.io.FileWriter
import java.util.UUID
import org.bukkit.entity.Player

object SavePurchasedBoost {

    var purchaseList = hashMapOf<UUID, ArrayList<Boost>>()

    fun buyBoost(boost: Boost, player: Player) {
        // Reuses the player's existing list or starts a new one. Putting it back into the map
        // matters only in the new-list case.
        val list = purchaseList[player.uniqueId] ?: arrayListOf()
        list.add(boost)
        purchaseList[player.uniqueId] = list
    }

    fun saveBoost() {
        val boostsToSave = arrayListOf<SavedPurchasedBoostData>()
        purchaseList.keys.forEach {
            val purchaseListTemp = purchaseList[it]!!
            boostsToSave.add(SavedPurchasedBoostData(it, purchaseListTemp))
        }

        val boostSavesBuilder = GsonBuilder().create()
        val boostData = boostSavesBuilder.toJson(boostsToSave)
        // FileWriter truncates any existing file, so each save replaces the previous snapshot.
        val jsonWriter = FileWriter(File(MysticBoosts.plugin.dataFolder, "saved-purchased-boosts.json"))

        jsonWriter.write(boostData)
        jsonWriter.close()

    }

}
