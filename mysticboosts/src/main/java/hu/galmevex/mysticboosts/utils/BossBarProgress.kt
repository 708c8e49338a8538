/*
 * Turns a count over a maximum into a fraction: 30 of 60 gives 0.5.
 */
package hu.galmevex.mysticboosts.utils

object BossBarProgress {

    fun getProgress(count: Int, max: Int): Double {
        return count.toDouble() / max.toDouble()
    }

}
