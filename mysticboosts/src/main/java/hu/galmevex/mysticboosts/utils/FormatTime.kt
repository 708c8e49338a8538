/*
 * Renders a count of seconds as zero-padded text, either as minutes and seconds or as minutes
 * alone for commands.
 */
package hu.galmevex.mysticboosts.utils

object FormatTime {

    fun format(countdown: Int) : String? {
        // Integer division already floors non-negative input, so 125 gives 2 minutes and 5
        // seconds, shown as 02:05.
        var min: Int = Math.floor((countdown/60).toDouble()).toInt()

        var sec: Int = countdown % 60

        var minString : String = min.toString()
        var secString : String = sec.toString()

        if(min < 10) minString = "0$min"
        if (sec < 10) secString = "0$sec"

        return "$minString:$secString"
    }

    fun formatCommand(countdown: Int) : String? {
        var min: Int = Math.floor((countdown/60).toDouble()).toInt()

        var minString : String = min.toString()

        if(min < 10) minString = "0$min"

        return minString
    }

}
