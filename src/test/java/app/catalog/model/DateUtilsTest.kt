/*
 * Checks how toDate parses timestamps that carry an offset.
 */
package app.catalog.model

import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.format.DateTimeParseException

class DateUtilsTest {

    @Test
    fun isoOffsetTextBecomesTheSameInstant() {
        // The +01:00 offset is subtracted before counting epoch millis.
        assertEquals(1_700_000_000_000L, "2023-11-14T23:13:20+01:00".toDate().time)
    }

    /**
     * No default zone is assumed for text without an offset.
     */
    @Test(expected = DateTimeParseException::class)
    fun textWithoutOffsetIsRejected() {
        "2023-11-14T22:13:20".toDate()
    }
}
