/*
 * Shares the page's text through the share intent, started from the web view's context. When the
 * page gives no text, the sharing manager's share text is used instead.
 */
package com.raltalor.purple.android.ui.web.sharing

import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.parseAs
import dispatchers.DispatcherProvider
import sharing.ShareIntents

/**
 * The sharing bridge: a page shares a text, or the link to the app, with another app.
 */
class SharingJavaScriptInterface(
    private val webView: WebView,
    dispatcherProvider: DispatcherProvider,
    private val sharingManager: SharingManager
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Shares `{"text": ...}`, or the app's link when no text is given; NOT_FOUND when sharing is
     * off.
     */
    @JavascriptInterface
    fun share(callbackId: String, arguments: String?) {
        scope.runCallbackCatching(callbackId) {
            // Missing arguments and a blank text both fall back to the sharing manager. The call
            // fails only when the manager has no text either.
            val text = arguments.parseAs<ShareParams>()?.text?.takeIf { it.isNotBlank() }
                ?: sharingManager.getShareText()
                ?: throw JavascriptApiException("NOT_FOUND", "Sharing is not available")
            // FLAG_ACTIVITY_NEW_TASK is set because the context behind the web view need not be an
            // activity.
            webView.context.startActivity(ShareIntents.create(text, webView.context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private class ShareParams(val text: String?)
}
