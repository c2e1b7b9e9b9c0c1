/*
 * Gives a discussion page the discussed issue and the kiosk's metadata, and passes the page's
 * action events to the tracking manager. getDiscussion checks its arguments first, then
 * connectivity, then looks the issue up by id or by alias. trackDiscussionEvent makes no
 * connectivity check and needs only a name.
 */
package com.raltalor.purple.android.ui.web.discussion

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.content.IssueLookup
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.parseAs
import dispatchers.DispatcherProvider

/**
 * The bridge of a discussion page about an issue: it tells the page which issue is discussed and
 * who asks (the kiosk's metadata), and tracks what the user does there.
 */
class DiscussionJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider,
    private val kioskContext: KioskContext,
    private val connectivityService: ConnectivityService,
    private val downloadableIssueService: IssueLookup,
    private val trackingManager: TrackingManager
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Answers the discussion of `{"issueId": ...}` or `{"alias": ...}`: the issue and the kiosk's
     * metadata. A discussion is online only (NETWORK when offline); an unknown issue is NOT_FOUND.
     */
    @JavascriptInterface
    fun getDiscussion(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            // Arguments are checked before connectivity, so malformed input is reported even when
            // the device is offline.
            val params = arguments.parseAs<IssueParams>().requireParams()
            if (!connectivityService.isConnected()) {
                throw JavascriptApiException("NETWORK", "No internet connection available")
            }
            val issue = when {
                // The id wins over the alias. When both are given, only issueId is looked up, and
                // an unknown id gives NOT_FOUND even if the alias would match.
                !params.issueId.isNullOrBlank() -> downloadableIssueService.findByIssueId(params.issueId)
                !params.alias.isNullOrBlank() -> downloadableIssueService.findByAlias(params.alias)
                else -> throw JavascriptApiException(INVALID_ARGUMENT, "No issueId or alias provided")
            } ?: throw JavascriptApiException("NOT_FOUND")
            // A kiosk without metadata sends an empty map, so the page always gets an object under
            // metadata.
            Discussion(issue.id, issue.contentName, kioskContext.metadata.orEmpty())
        }
    }

    /**
     * Tracks `{"name": ..., "parameters": {...}}` as an action of the discussion.
     */
    @JavascriptInterface
    fun trackDiscussionEvent(callbackId: String, arguments: String?) {
        scope.runCallbackCatching(callbackId) {
            val params = arguments.parseAs<EventParams>().requireParams()
            // Only the name is required; missing parameters are tracked as an empty map.
            trackingManager.trackActionEvent(
                ActionEvent(requireNotBlank(params.name) { "No name provided" }, params.parameters.orEmpty())
            )
        }
    }

    /**
     * Both fields are optional, and isNullOrBlank above treats a blank value as missing.
     */
    private class IssueParams(val issueId: String?, val alias: String?)

    private class EventParams(val name: String?, val parameters: Map<String, String>?)

    /**
     * The shape of the answer: the issue's id, its content name as name, and the kiosk metadata.
     */
    private class Discussion(val issueId: String, val name: String, val metadata: Map<String, String>)
}
