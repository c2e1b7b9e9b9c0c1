/*
 * Carries the web page's navigation arguments through a Bundle. toBundle writes each field under
 * its own name and fromBundle reads them back, so the two must keep the same keys.
 */
package com.raltalor.purple.android.ui.web

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raltalor.purple.android.web.WebFragmentContext

/**
 * The arguments of [WebFragment]: the page's [url] (null for the home page), its [title], and how
 * the page is shown. Links leave the app only when [allowOpenExternally].
 */
data class WebFragmentArgs(
    val url: String?,
    val title: String? = null,
    val trackingName: String = "",
    val showFullScreen: Boolean = false,
    val showPageCounter: Boolean = false,
    val showBottomBar: Boolean = false,
    val showCloseButton: Boolean = false,
    val allowOpenExternally: Boolean = false,
    val modal: Boolean = false,
    val webFragmentContext: WebFragmentContext? = null
) : NavArgs {

    /**
     * The nested context travels as its own bundle; a null context writes a null entry, which
     * fromBundle turns back into null.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("url", url)
        putString("title", title)
        putString("trackingName", trackingName)
        putBoolean("showFullScreen", showFullScreen)
        putBoolean("showPageCounter", showPageCounter)
        putBoolean("showBottomBar", showBottomBar)
        putBoolean("showCloseButton", showCloseButton)
        putBoolean("allowOpenExternally", allowOpenExternally)
        putBoolean("modal", modal)
        putBundle("webFragmentContext", webFragmentContext?.bundle)
    }

    companion object {
        /**
         * Absent keys fall back to defaults: booleans read false, and trackingName reads as an
         * empty string even when its entry is null, matching the constructor defaults. An empty
         * bundle therefore gives the home page with every option off.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebFragmentArgs = WebFragmentArgs(
            bundle.getString("url"),
            bundle.getString("title"),
            bundle.getString("trackingName", ""),
            bundle.getBoolean("showFullScreen"),
            bundle.getBoolean("showPageCounter"),
            bundle.getBoolean("showBottomBar"),
            bundle.getBoolean("showCloseButton"),
            bundle.getBoolean("allowOpenExternally"),
            bundle.getBoolean("modal"),
            bundle.getBundle("webFragmentContext")?.let(::WebFragmentContext)
        )
    }
}
