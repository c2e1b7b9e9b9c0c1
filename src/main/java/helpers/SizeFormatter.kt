/*
 * Turns byte counts into short readable sizes by dividing by 1024 until the value fits the unit.
 */
package helpers

import java.util.Locale

/**
 * Formats byte counts for display, in steps of 1024 (B, KB, MB, GB, TB).
 */
object SizeFormatter {

    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    /**
     * Returns [bytes] as text, e.g. "512 B", "1.5 KB", "2.0 GB"; below 1 KB the exact count.
     */
    fun formatBytes(bytes: Long): String {
        if (bytes < 1024) return "$bytes ${units[0]}"
        var value = bytes.toDouble()
        var unit = 0
        // E.g. for 1536 bytes, 1536 is at least 1024, so the value becomes 1.5 in KB and the loop
        // stops. Values past TB stay in TB, as in 2048.0 TB.
        while (value >= 1024 && unit < units.lastIndex) {
            value /= 1024
            unit++
        }
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }
}
