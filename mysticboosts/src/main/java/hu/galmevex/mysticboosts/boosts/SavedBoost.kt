/*
 * Records a boost's type, activator and remaining time as plain values.
 */
package hu.galmevex.mysticboosts.boosts

data class SavedBoost(
    val boost: Boost,
    val activatedBy: String,
    val remainingTime: Int
)
