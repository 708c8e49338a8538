/*
 * Checks the language commands. set-language lists each language with a clickable command,
 * activate-language switches and answers in the new language, and lang reports it. An unknown
 * language is refused, and a second use within 3 seconds is told to wait.
 */
package hu.galmevex.mysticboosts

import hu.galmevex.mysticlanguageapi.Language
import hu.galmevex.mysticlanguageapi.api.LanguageAPI
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// /mb set-language, activate-language and lang
class LanguageCommandTest : ConsoleTest() {
    @Test
    fun `set-language lists the languages, activate-language switches, lang tells`() {
        console.lines("join Alex", "Alex /mb set-language", "Alex /mb activate-language lang_en", "Alex /mb lang")
        val alex = console.player("Alex").messages
        // Each language line carries the command that activates it.
        assertTrue(alex.contains("- English (click: /mb activate-language lang_en)"), alex.toString())
        assertTrue(alex.contains("- Magyar (click: /mb activate-language lang_hu)"), alex.toString())
        assertTrue(alex.contains("Language changed!"), alex.toString())
        assertEquals("Your language: English (en)", alex.last())
    }

    @Test
    fun `an unknown language is refused and a second use within 3 seconds waits`() {
        // 59 ticks is just under 3 seconds, and even the refused first call started the cooldown.
        console.lines("join Bob", "Bob /mb activate-language lang_xx", "wait 59", "Bob /mb activate-language lang_en")
        val bob = console.player("Bob")
        assertEquals(listOf("Ez a nyelv nem létezik!", "Várj egy kicsit, mielőtt újra használod!"), bob.messages)
        // Neither call changed Bob's default Hungarian.
        assertEquals(Language("lang_hu"), LanguageAPI.getLanguage(bob))

        // One more tick makes 60 ticks, 3 seconds, so the switch goes through.
        console.lines("wait 1", "Bob /mb activate-language lang_en")
        assertEquals("Language changed!", bob.messages.last())
    }
}
