/*
 * Decides, for login, OAuth start and logout links, whether the entitlement state lets them act.
 * It then starts the logout or OAuth login in the activity's lifecycle scope, or navigates to the
 * login screen. handleActionUrl checks the logout link first and then turns away every other link
 * while entitlement is off or a user is logged in. Only after that does the OAuth setting choose
 * between OAuth and the login screen. A false result leaves the link unhandled.
 */
package com.raltalor.purple.android

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import app.deeplink.DeepLinkPatterns
import com.raltalor.purple.android.R.id as SplashIds
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.LoginMode
import com.raltalor.purple.android.kiosk.KioskStore
import com.raltalor.purple.android.tracking.TrackingManager
import dispatchers.DispatcherProvider
import environment.EnvironmentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogging
import java.util.regex.Pattern

/**
 * Handles the entitlement action URLs of the main activity: opening the login (the login page, or
 * the OAuth login when the app uses OAuth), starting the OAuth login and logging out. Logins and
 * logouts run in the activity's scope, so the URL counts as handled once they have started.
 */
class EntitlementActionUrlHandler(
    private val activity: AppCompatActivity,
    private val actionUrlManager: ActionUrlManager,
    private val environmentManager: EnvironmentManager,
    private val entitlementManager: EntitlementManager,
    private val kioskManager: KioskStore,
    private val trackingManager: TrackingManager,
    private val dispatcherProvider: DispatcherProvider
) : ActionUrlHandler {

    companion object : KLogging()

    /**
     * A fixed list exposed read-only; nothing here updates the flow, so the handler always claims
     * these four patterns.
     */
    override val supportedActionUrls: StateFlow<List<Pattern>> = MutableStateFlow(
        listOf(
            DeepLinkPatterns.loginEntitlementOpenPattern,
            DeepLinkPatterns.loginPerformPattern,
            DeepLinkPatterns.oauthStartPattern,
            DeepLinkPatterns.logoutPerformPattern
        )
    )

    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val url = actionUrl.actionUri.toString()
        return when {
            DeepLinkPatterns.logoutPerformPattern.matcher(url).matches() -> {
                // Logout is matched before the entitlement checks below, so it works even while
                // entitlement is off; with nobody logged in the link is left unhandled.
                if (!entitlementManager.isLoggedIn()) {
                    return false
                }
                activity.lifecycleScope.launch {
                    // A failed logout is only logged, since the link has already counted as
                    // handled.
                    runCatching { entitlementManager.logout(activity) }
                        .onFailure { logger.warn(it) { "Logout failed" } }
                }
                true
            }
            // Every link other than logout stops here while entitlement is off or a user is
            // already logged in, so a login link for a logged-in user returns false.
            !environmentManager.isEntitlementEnabled() || entitlementManager.isLoggedIn() -> false
            environmentManager.isOAuthEnabled() -> {
                // With OAuth on, each remaining link starts the OAuth login, whether it is a login
                // page, login or OAuth start link.
                activity.lifecycleScope.launch {
                    runCatching { entitlementManager.loginWithOAuth(activity) }
                        .onFailure { logger.warn(it) { "OAuth login ended without login" } }
                }
                true
            }
            // Without OAuth an OAuth start link is not handled, while login page and login links
            // fall through to the login screen.
            DeepLinkPatterns.oauthStartPattern.matcher(url).matches() -> false
            else -> withContext(Dispatchers.Main.immediate) {
                Navigation.findNavController(activity, SplashIds.navHostFragment)
                    .navigate(SplashIds.action_open_entitlement_login, bundleOf("loginMode" to LoginMode.MANUAL_LOGIN))
                true
            }
        }
    }
}
