/*
 * Checks that Mode.parse turns a stored value back into its mode, reads "Time" as TIME and falls
 * back to OFF for a value it does not know.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.kiosk.IssueCleanupManager.Mode
import org.junit.Assert.assertEquals
import org.junit.Test

class IssueCleanupManagerTest {

    @Test
    fun storedModeValuesParseBackAndUnknownMeansOff() {
        assertEquals(Mode.AMOUNT, Mode.parse(Mode.AMOUNT.value))
        assertEquals(Mode.TIME, Mode.parse("Time"))
        assertEquals(Mode.OFF, Mode.parse("weekly"))
    }
}
