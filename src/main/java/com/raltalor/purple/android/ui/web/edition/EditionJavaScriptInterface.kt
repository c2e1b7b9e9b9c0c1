/*
 * Exposes the entitlement manager to a page: it reads the current login, logs in and invalidates
 * tokens. Every call answers with the same snapshot from userData. The snapshot is built after the
 * manager has acted, so the page sees the state its call left behind.
 */
package com.raltalor.purple.android.ui.web.edition

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.entitlement.EntitlementUserData
import app.entitlement.InvalidateTokensParams
import app.entitlement.LoginParams
import com.raltalor.purple.android.catalog.graphql.EntitlementError
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.parseAs
import dispatchers.DispatcherProvider

/**
 * The edition bridge: a page learns of the user's entitlement login (tokens, name, roles and login
 * state), logs in with a user name and password or an external token, and invalidates the tokens.
 */
class EditionJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider,
    private val entitlementManager: EntitlementManager
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    @JavascriptInterface
    fun getEntitlement(callbackId: String) {
        // Only reads; nothing is changed.
        scope.runCallback(callbackId) { userData() }
    }

    /**
     * Logs in with `{"externalToken": ...}`, else with `{"username": ..., "password": ...}`; a
     * refused login fails with the entitlement error's code.
     */
    @JavascriptInterface
    fun login(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            val params = arguments.parseAs<LoginParams>().requireParams()
            try {
                // A given external token is tried first. Otherwise a blank username fails, and a
                // missing password is sent as an empty string.
                params.externalToken?.let { entitlementManager.loginWithExternalToken(it) }
                    ?: entitlementManager.loginWithUsernameAndPassword(requireNotBlank(params.username) { "No username provided" }, params.password.orEmpty())
            } catch (e: EntitlementError) {
                // The page gets the error code's name and the error's message as its error.
                throw JavascriptApiException(e.code.name, e.message)
            }
            userData()
        }
    }

    @JavascriptInterface
    fun invalidateTokens(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            // No arguments mean default parameters rather than an error, unlike login.
            val params = arguments.parseAs<InvalidateTokensParams>() ?: InvalidateTokensParams()
            // accessTokenOnly keeps the refresh token, and refreshTokenOnly keeps the access
            // token; with neither flag set, neither keep flag is passed as true.
            entitlementManager.invalidateTokens(keepRefreshToken = params.accessTokenOnly, keepAccessToken = params.refreshTokenOnly)
            userData()
        }
    }

    /**
     * Reads the tokens, the login name, the roles and the name of the current login state anew on
     * each call.
     */
    private fun userData() = EntitlementUserData(
        entitlementManager.getAccessToken(), entitlementManager.getRefreshToken(), entitlementManager.getLoginName(),
        entitlementManager.getUserRoles(), entitlementManager.loginStateFlowPublic.value.name
    )
}
