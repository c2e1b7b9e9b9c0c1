/*
 * Tints a progress bar's indeterminate drawable with a colour resource.
 */
package com.raltalor.purple.android.commons.utils

import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Colours progress bars.
 */
object ProgressBarTint {

    /**
     * The resource id is resolved to a colour through the bar's own context; only the
     * indeterminate tint changes, not the progress tint.
     */
    fun apply(progressBar: ProgressBar, @ColorRes color: Int) {
        progressBar.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(progressBar.context, color))
    }
}
