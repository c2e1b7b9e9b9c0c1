/*
 * Answers two page calls through runCallback, each keyed by the page's callbackId: the device's
 * connectivity, and whether the action URL manager handled a URL the page sends as JSON.
 */
package com.raltalor.purple.android.ui.web.app

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.parseAs
import dispatchers.DispatcherProvider

/**
 * The app's bridge for web pages: whether the device is online, and the app's action URLs (such as
 * `purple://app/menu/open`) that a page hands to the app.
 */
class AppJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider,
    private val connectivityService: ConnectivityService,
    private val actionUrlManager: ActionUrlManager
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    @JavascriptInterface
    fun isOnline(callbackId: String) {
        // The answer for callbackId is the lambda's value, the Boolean from isConnected.
        scope.runCallback(callbackId) { connectivityService.isConnected() }
    }

    /**
     * Hands `{"url": ...}` to the action URL manager; answers whether a handler took it.
     */
    @JavascriptInterface
    fun openActionUrl(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            // The arguments are parsed into UrlParams. Only a url that passes requireNotBlank
            // reaches Uri.parse; otherwise the check is given the message "No url provided".
            val url = requireNotBlank(arguments.parseAs<UrlParams>().requireParams().url) { "No url provided" }
            actionUrlManager.handleActionUrl(ActionUrl(Uri.parse(url)))
        }
    }

    /**
     * Parse target for openActionUrl; only the url key is read.
     */
    private class UrlParams(val url: String?)
}
