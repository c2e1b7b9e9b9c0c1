/*
 * Passes a page's action events and view events to the tracking manager. Both calls parse the same
 * shape, require a non-blank name, and treat missing parameters as an empty map.
 */
package com.raltalor.purple.android.ui.web.tracking

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.tracking.ViewEvent
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.parseAs
import dispatchers.DispatcherProvider

/**
 * The user-interaction bridge: a page tracks what the user does and sees in it, as the app's own
 * screens do.
 */
class TrackingJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider,
    private val trackingManager: TrackingManager
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Tracks `{"name": ..., "parameters": {...}}` as an action.
     */
    @JavascriptInterface
    fun trackAction(callbackId: String, arguments: String?) {
        scope.runCallbackCatching(callbackId) {
            val event = arguments.parseAs<EventParams>().requireParams()
            // For example, {"name": "open"} tracks the action open with no parameters.
            trackingManager.trackActionEvent(ActionEvent(event.requireName(), event.parameters.orEmpty()))
        }
    }

    /**
     * Tracks `{"name": ..., "parameters": {...}}` as a screen view.
     */
    @JavascriptInterface
    fun trackView(callbackId: String, arguments: String?) {
        scope.runCallbackCatching(callbackId) {
            val event = arguments.parseAs<EventParams>().requireParams()
            // Same parsing as trackAction; only the event type differs.
            trackingManager.trackViewEvent(ViewEvent(event.requireName(), event.parameters.orEmpty()))
        }
    }

    /**
     * Shared by both calls, so actions and views follow the same rule for names.
     */
    private fun EventParams.requireName() = requireNotBlank(name) { "No name provided" }

    private class EventParams(val name: String?, val parameters: Map<String, String>?)
}
