/*
 * Data holder pairing a UUID with a list of Boost entries.
 */
package hu.galmevex.mysticboosts.boosts

import java.util.UUID

data class SavedPurchasedBoostData(
    val uuid : UUID,
    val boost : ArrayList<Boost>
)
