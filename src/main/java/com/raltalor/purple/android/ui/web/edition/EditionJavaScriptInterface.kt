package com.raltalor.purple.android.ui.web.edition

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import dispatchers.DispatcherProvider

/**
 * The edition bridge: a page learns which edition the user may read, from the entitlement login
 * (whether the user is logged in, under which name, with which roles).
 */
class EditionJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider,
    private val entitlementManager: EntitlementManager
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    @JavascriptInterface
    fun getEntitlement(callbackId: String) {
        scope.runCallback(callbackId) {
            Entitlement(entitlementManager.isLoggedIn(), entitlementManager.getLoginName(), entitlementManager.getUserRoles())
        }
    }

    private class Entitlement(val loggedIn: Boolean, val loginName: String?, val roles: List<String>)
}
