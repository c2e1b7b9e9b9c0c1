/*
 * Lets a page start a store purchase and manage subscription codes through the kiosk's purchase
 * and code managers. Purchasing and adding a code check the arguments first, then connectivity.
 * Listing codes needs neither arguments nor the network. A purchase also needs the activity that
 * hosts the web view.
 */
package com.raltalor.purple.android.ui.web.purchase

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.parseAs
import contexts.ContextUtils
import dispatchers.DispatcherProvider

/**
 * The purchase bridge: a page buys a product in the app's store, enters subscription codes and
 * lists the ones the user entered.
 */
class PurchaseJavaScriptInterface(
    private val webView: WebView,
    dispatcherProvider: DispatcherProvider,
    private val purchasesManager: KioskPurchasesManager,
    private val subscriptionCodesManager: SubscriptionCodesManager,
    private val connectivityService: ConnectivityService
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Buys `{"productId": ..., "contentIds": [...]}`; answers whether the server accepted the
     * purchase. NETWORK when offline.
     */
    @JavascriptInterface
    fun purchase(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            val params = arguments.parseAs<PurchaseParams>().requireParams()
            // Checked before connectivity, so a missing product id is reported even when offline.
            val productId = requireNotBlank(params.productId) { "No productId provided" }
            if (!connectivityService.isConnected()) {
                throw JavascriptApiException("NETWORK", "No internet connection available")
            }
            // The purchase needs an activity found from the web view's context. Without one the
            // call fails before any purchase starts.
            val activity = requireNotNull(ContextUtils.findActivity(webView.context)) { "The page is not in an activity" }
            // Missing content ids are sent as an empty list.
            purchasesManager.purchase(activity, productId, params.contentIds.orEmpty())
        }
    }

    @JavascriptInterface
    fun getSubscriptionCodes(callbackId: String) {
        // Unlike adding a code, this makes no connectivity check.
        scope.runCallback(callbackId) { subscriptionCodesManager.getSubscriptionCodes() }
    }

    /**
     * Enters the subscription code `{"code": ...}`; answers whether the server accepted it (only
     * an accepted code is kept). NETWORK when offline.
     */
    @JavascriptInterface
    fun addSubscriptionCode(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            // Parsing, the parameter check and the blank check all come before the network check.
            val code = requireNotBlank(arguments.parseAs<CodeParams>().requireParams().code) { "No code provided" }
            if (!connectivityService.isConnected()) {
                throw JavascriptApiException("NETWORK", "No internet connection available")
            }
            subscriptionCodesManager.addSubscriptionCode(code)
        }
    }

    /**
     * Nullable so that a missing key parses and is reported as no code.
     */
    private class CodeParams(val code: String?)

    private class PurchaseParams(val productId: String?, val contentIds: List<String>?)
}
