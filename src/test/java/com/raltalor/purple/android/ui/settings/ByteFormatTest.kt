/*
 * Pins toFormattedBytes: whole bytes below 1024, then one decimal in units that grow by 1024.
 */
package com.raltalor.purple.android.ui.settings

import org.junit.Assert.assertEquals
import org.junit.Test

class ByteFormatTest {

    @Test
    fun formatsSizesInStepsOf1024() {
        assertEquals("1023 B", 1023L.toFormattedBytes())
        assertEquals("1.5 KB", 1536L.toFormattedBytes())
        // 2 shl 30 is 2 × 1024³ bytes, which gives exactly 2.0 GB.
        assertEquals("2.0 GB", (2L shl 30).toFormattedBytes())
    }
}
