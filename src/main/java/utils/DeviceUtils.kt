package utils

import android.content.Context

/**
 * Facts about the device the app runs on.
 */
object DeviceUtils {

    /**
     * A device counts as a tablet when its smallest screen width is at least 600dp.
     */
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
