// Stand-in for MysticCoins (hu.galmevex.mysticcoins.api.CoinsAPI): working replacement, players' coin balances.
package hu.galmevex.mysticcoins.api

import java.util.UUID

object CoinsAPI {
    private val coins = HashMap<UUID, Int>()

    fun getCoin(uuid: UUID): Int = coins[uuid] ?: 0

    fun removeCoin(uuid: UUID, amount: Int) {
        coins[uuid] = getCoin(uuid) - amount
    }

    fun setCoin(uuid: UUID, amount: Int) {
        coins[uuid] = amount
    }
}
