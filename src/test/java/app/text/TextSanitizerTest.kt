/*
 * Checks the string extensions that turn free text into identifiers and cut text to a length.
 */
package app.text

import org.junit.Assert.assertEquals
import org.junit.Test

class TextSanitizerTest {

    @Test
    fun identifiersStartWithALetterAndKeepOnlyWordCharacters() {
        // The leading spaces and the digit go, each run of inner spaces becomes one underscore,
        // and "!" and the trailing space are dropped.
        assertEquals("lives_are_great", "  9lives  are great! ".sanitizeIdentifier())
        assertEquals("Issue_opened", "Issue opened".sanitizeIdentifier())
    }

    @Test
    fun truncateCutsAtTheLimitAndTurnsBlankIntoEmpty() {
        assertEquals("abc", "abcdef".truncate(3))
        assertEquals("ab", "ab".truncate(5))
        assertEquals("", (null as String?).truncate(3))
        assertEquals("", "   ".truncate(3))
    }
}
