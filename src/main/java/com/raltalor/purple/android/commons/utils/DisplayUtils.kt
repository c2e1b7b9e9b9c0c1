/*
 * Reads screen facts from a context or activity: the size class from the configuration's screen
 * layout bits, whether the action bar shows, and dp to pixel conversion through the display
 * density.
 */
package com.raltalor.purple.android.commons.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.roundToInt

/**
 * Facts about the screen the app is shown on.
 */
object DisplayUtils {

    /**
     * Whether the screen is a phone's (normal size or smaller); true without a [context].
     */
    fun isSmallScreen(context: Context?): Boolean = context == null ||
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_NORMAL

    /**
     * Whether [activity] shows its action bar.
     */
    fun isToolbarVisible(activity: Activity): Boolean = (activity as? AppCompatActivity)?.supportActionBar?.isShowing == true

    /**
     * Multiplies by the density and rounds to the nearest pixel; 10 dp at density 2.75 gives 27.5,
     * which rounds to 28 px.
     */
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
