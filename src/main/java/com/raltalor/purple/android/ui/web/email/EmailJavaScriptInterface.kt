/*
 * Turns a page's request into a mailto SENDTO intent. It starts the intent from the web view's
 * context, so the user's mail app opens with the recipients, subject and body filled in.
 */
package com.raltalor.purple.android.ui.web.email

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.parseAs
import dispatchers.DispatcherProvider

/**
 * The e-mail bridge: a page writes an e-mail in the user's mail app.
 */
class EmailJavaScriptInterface(
    private val webView: WebView,
    dispatcherProvider: DispatcherProvider
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Opens the mail app with `{"to": [...], "subject": ..., "body": ...}` filled in.
     */
    @JavascriptInterface
    fun sendEmail(callbackId: String, arguments: String?) {
        scope.runCallbackCatching(callbackId) {
            val params = arguments.parseAs<EmailParams>().requireParams()
            // SENDTO with a bare mailto: URI offers only apps that handle mailto. At least one
            // recipient is required; subject and body default to empty.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, requireNonEmpty(params.to) { "No recipient provided" }.toTypedArray())
                .putExtra(Intent.EXTRA_SUBJECT, params.subject.orEmpty())
                .putExtra(Intent.EXTRA_TEXT, params.body.orEmpty())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_ACTIVITY_NEW_TASK is set because the web view's context need not be an
            // activity.
            webView.context.startActivity(intent)
        }
    }

    private class EmailParams(val to: List<String>?, val subject: String?, val body: String?)
}
