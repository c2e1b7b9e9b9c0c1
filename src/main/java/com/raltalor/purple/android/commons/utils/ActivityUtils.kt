package com.raltalor.purple.android.commons.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorInt
import mu.KLogging

/**
 * Helpers for actions performed on an activity.
 */
object ActivityUtils : KLogging() {

    /**
     * Opens [url] in the app the system picks for it, usually the browser.
     *
     * @param activity The activity to start from; nothing is opened when it is null.
     * @param flags Intent flags added to the view intent.
     * @return true when an app was started for the URL.
     */
    fun openUrl(activity: Activity?, url: String, vararg flags: Int): Boolean {
        if (activity == null) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        flags.forEach { intent.addFlags(it) }
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            logger.warn(e) { "No app can open $url" }
            false
        }
    }

    /**
     * Sets the colour of the status bar of [activity].
     */
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        activity.window.statusBarColor = color
    }
}
