/*
 * Checks colour parsing, darkening and alpha scaling, with hex alpha written after the colour
 * digits rather than before.
 */
package colors

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorUtilsTest {

    @Test
    fun parsesCssAndHexNotationsWithAlphaLast() {
        assertEquals(Color.rgb(255, 63, 5), ColorUtils.parseColor("rgb(255, 63, 5)"))
        assertEquals(Color.argb(4, 1, 2, 3), ColorUtils.parseColor("rgba(1,2,3,4)"))
        // Each of the three hex digits is doubled: f6b gives ff66bb.
        assertEquals(Color.rgb(0xff, 0x66, 0xbb), ColorUtils.parseColor("#f6b"))
        assertEquals(Color.argb(0x66, 0xff, 0x66, 0xbb), ColorUtils.parseColor("#f6b6"))
        assertEquals(Color.argb(0xcc, 0xff, 0x00, 0x00), ColorUtils.parseColor("#FF0000CC"))
        assertEquals(Color.RED, ColorUtils.parseColor("red"))
    }

    @Test
    fun unparsableTextGivesZero() {
        // Unparsable, empty and null text all give 0, transparent black.
        assertEquals(0, ColorUtils.parseColor("no colour"))
        assertEquals(0, ColorUtils.parseColor(""))
        assertEquals(0, ColorUtils.parseColor(null))
    }

    @Test
    fun darkenKeepsAlphaAndWithAlphaCapsOpacity() {
        // A factor of 0.5 halves each colour channel, 200, 100, 50 to 100, 50, 25, and keeps alpha
        // 128.
        assertEquals(Color.argb(128, 100, 50, 25), ColorUtils.darken(Color.argb(128, 200, 100, 50), 0.5f))
        // Scaling the opaque blue's alpha by 2 stays at 255.
        assertEquals(Color.argb(255, 0, 0, 255), ColorUtils.withAlpha(Color.BLUE, 2f))
    }
}
