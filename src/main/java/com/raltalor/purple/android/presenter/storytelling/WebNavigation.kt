/*
 * Builds the navigation step that opens the in-app web screen. Each call returns a fresh
 * NavDirections whose action is the web destination id and whose arguments carry every display
 * option as a WebFragmentArgs bundle.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.os.Bundle
import androidx.navigation.NavDirections
import com.raltalor.purple.android.R
import com.raltalor.purple.android.ui.web.WebFragmentArgs
import com.raltalor.purple.android.web.WebFragmentContext

/**
 * The reader's way to a web page: the web destination with its [WebFragmentArgs].
 */
object WebNavigation {

    /**
     * The arguments are passed through to WebFragmentArgs in this same order. Nullable url, title
     * and context are passed on as they come.
     */
    fun create(
        url: String?,
        title: String?,
        trackingName: String,
        showFullScreen: Boolean,
        showPageCounter: Boolean,
        showBottomBar: Boolean,
        showCloseButton: Boolean,
        allowOpenExternally: Boolean,
        modal: Boolean,
        webFragmentContext: WebFragmentContext?
    ): NavDirections = object : NavDirections {
        // Navigates straight to the destination id, not through an action, so any start point can
        // use it.
        override val actionId: Int = R.id.webFragment
        // Bundled once, when the object is built; later reads of arguments return that same
        // bundle.
        override val arguments: Bundle = WebFragmentArgs(
            url, title, trackingName, showFullScreen, showPageCounter, showBottomBar, showCloseButton,
            allowOpenExternally, modal, webFragmentContext
        ).toBundle()
    }
}
