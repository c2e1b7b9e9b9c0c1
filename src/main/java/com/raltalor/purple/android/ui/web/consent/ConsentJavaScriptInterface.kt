/*
 * Lets a page in one web view ask the consent platform for a vendor's consent status and open the
 * privacy manager. The platform prepares the web view while the bridge is being built, before
 * either call can run. Both calls run in the base class's scope and answer through the callback id
 * the page passes.
 */
package com.raltalor.purple.android.ui.web.consent

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.parseAs
import dispatchers.DispatcherProvider

/**
 * The consent bridge: a page asks for a vendor's consent status and opens the privacy manager. The
 * consent platform sets up the web view it is made for.
 */
class ConsentJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider,
    private val actionUrlManager: ActionUrlManager,
    private val consentManagementPlatform: ConsentManagementPlatform
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    init {
        // Runs in the constructor, so the consent platform has set up the web view before any
        // method of this bridge is called.
        consentManagementPlatform.initWebView(webView)
    }

    /**
     * Answers the status (GRANTED or NOT_GRANTED) of `{"vendorId": ...}`.
     */
    @JavascriptInterface
    fun getConsentStatus(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            val params = arguments.parseAs<VendorParams>().requireParams()
            // A missing or blank vendorId fails before the platform is asked.
            consentManagementPlatform.getConsentStatus(requireNotBlank(params.vendorId) { "No vendorId provided" })
        }
    }

    /**
     * Opens the privacy manager through its action URL; answers whether the app has one.
     */
    @JavascriptInterface
    fun openPrivacyManager(callbackId: String) {
        scope.runCallback(callbackId) {
            val url = "${actionUrlManager.getDeepLinkScheme()}://app/consent/privacy_manager/open"
            actionUrlManager.handleActionUrl(ActionUrl(Uri.parse(url)))
        }
    }

    /**
     * Nullable so that a missing key parses, and requireNotBlank can report it.
     */
    private class VendorParams(val vendorId: String?)
}
