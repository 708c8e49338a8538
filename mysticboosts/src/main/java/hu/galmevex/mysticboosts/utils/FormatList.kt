/*
 * Colors each line of a string list with RedLib's FormatUtils, returning the lines either as a new
 * list or joined into one string.
 */
package hu.galmevex.mysticboosts.utils

import redempt.redlib.misc.FormatUtils

object FormatList {

    fun format(list: List<String>) : List<String> {
        val formatted = mutableListOf<String>()
        list.forEach { line ->
            formatted.add(FormatUtils.color(line))
        }
        return formatted
    }

    fun toFormattedString(list: List<String>) : String {
        val formatted = mutableListOf<String>()
        val finalString: StringBuilder = StringBuilder()
        list.forEach { line ->
            formatted.add(FormatUtils.color(line))
        }
        for (line in formatted) {
            // No separator is added, so the colored lines run together.
            finalString.append(line)
        }

        return finalString.toString()
    }

}
