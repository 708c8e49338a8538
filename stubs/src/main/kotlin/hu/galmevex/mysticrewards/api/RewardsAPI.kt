// Stand-in for MysticRewards (hu.galmevex.mysticrewards.api.RewardsAPI): working replacement, the game reward multiplier.
package hu.galmevex.mysticrewards.api

object RewardsAPI {
    var multiplier = 1
        private set

    fun doubleAmount(on: Boolean) {
        multiplier = if (on) 2 else 1
        println("[MysticRewards] reward multiplier: $multiplier")
    }
}
