/*
 * Holds one configured boost item's material, display text, slot and price.
 */
package hu.galmevex.mysticboosts.data

import org.bukkit.Material

data class BoostData(val item: Material, val name: String, val lore: MutableList<String>, val slot: Int, val price: Int)
