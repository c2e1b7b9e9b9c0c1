/*
 * Turns the query of an action URL into display options for the web page it opens, falling back to
 * defaults given by the caller or fixed here.
 */
package com.raltalor.purple.android.actionurls

import com.raltalor.purple.android.ui.web.DisplayMode

/**
 * Reads how a web page an action URL opens is shown, from its query: "displayMode" (a [DisplayMode]),
 * "fullScreen", "pageCounter", "bottomBar" and "closeButton" (true or false).
 */
object DynamicResourcesActionUrlParser {

    data class Result(
        val displayMode: DisplayMode,
        val showFullScreen: Boolean,
        val showPageCounter: Boolean,
        val showBottomBar: Boolean,
        val showCloseButton: Boolean
    )

    /**
     * The way [actionUrl] asks its page to be shown; [showFullScreen] and [showCloseButton] where it
     * does not say.
     */
    fun parse(actionUrl: ActionUrl, showFullScreen: Boolean, showCloseButton: Boolean): Result {
        val uri = actionUrl.actionUri
        /**
         * toBooleanStrictOrNull accepts only the exact strings true and false, so fullScreen=1 or
         * fullScreen=TRUE falls back to the default; getQueryParameter throws
         * UnsupportedOperationException for a non-hierarchical URI.
         */
        fun flag(name: String, default: Boolean) = uri.getQueryParameter(name)?.toBooleanStrictOrNull() ?: default
        /**
         * displayMode is matched against the enum names ignoring case; a missing or unknown value
         * gives DisplayMode.DEFAULT.
         */
        return Result(
            DisplayMode.entries.firstOrNull { it.name.equals(uri.getQueryParameter("displayMode"), ignoreCase = true) }
                ?: DisplayMode.DEFAULT,
            flag("fullScreen", showFullScreen),
            flag("pageCounter", false),
            flag("bottomBar", false),
            flag("closeButton", showCloseButton)
        )
    }
}
