/*
 * Declares the login contract that the app's screens and services use, together with the enums for
 * login state, change reason and login type. Observers get the login state through two state
 * flows, one of them paired with the reason for the last change. The fromName helpers turn a
 * stored name back into an enum constant. For an unknown or null name they fall back to a default,
 * so a missing value reads as logged out for no reason.
 */
package com.raltalor.purple.android.entitlement

import androidx.activity.ComponentActivity
import app.catalog.model.EntitlementResult
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the user's entitlement login: logging in (user name and password, tokens, an external
 * token or OAuth), verifying and refreshing the tokens, and logging out. Implemented by
 * [PurpleEntitlementManager].
 */
interface EntitlementManager {

    /**
     * How the user logs in: with the app's own login or through the OAuth provider of the config.
     */
    val entitlementType: EntitlementType

    /**
     * The current login state; LOGGED_IN is the only state in which the user counts as logged in.
     */
    val loginStateFlowPublic: StateFlow<LoginState>

    /**
     * The current login state together with the reason of its last change.
     */
    val loginStateChangeReasonPublic: StateFlow<EntitlementResultState>

    /**
     * Whether the app offers a login right now.
     */
    fun isLoginAvailable(): Boolean

    /**
     * Logs in with [username] and [password]; throws an
     * [com.raltalor.purple.android.catalog.graphql.EntitlementError] when it fails.
     */
    suspend fun loginWithUsernameAndPassword(username: String, password: String): EntitlementResult

    /**
     * Logs the user out, through the OAuth logout page opened from [activity] where the config has
     * one, else on the server.
     */
    suspend fun logout(activity: ComponentActivity)

    /**
     * Logs in with tokens obtained elsewhere, verifying them with the server.
     */
    suspend fun loginWithToken(
        accessToken: String,
        refreshToken: String,
        loginName: String,
        roles: List<String>
    ): EntitlementResult

    /**
     * Logs in with a token issued by an external system.
     */
    suspend fun loginWithExternalToken(externalToken: String): EntitlementResult

    /**
     * Verifies the stored access token with the server, refreshing it once when it was rejected.
     */
    suspend fun verifyLogin(): EntitlementResult

    /**
     * Exchanges the stored refresh token for a new access token.
     */
    suspend fun refreshAccessToken()

    /**
     * Makes the stored tokens invalid (for testing); the kept ones stay as they are.
     */
    fun invalidateTokens(keepRefreshToken: Boolean, keepAccessToken: Boolean)

    /**
     * Logs in through the OAuth provider's page, opened from [activity].
     */
    suspend fun loginWithOAuth(activity: ComponentActivity): EntitlementResult

    /**
     * Logs in through the OAuth provider's page, which [openLoginPage] shows in the app instead of
     * a browser; the page's redirect back into the app is handed to the action URL manager.
     */
    suspend fun loginWithOAuth(activity: ComponentActivity, openLoginPage: (String) -> Unit): EntitlementResult

    /**
     * Removes the login and the kiosk's local data.
     */
    suspend fun resetLocalData()

    /**
     * The entitlement values handed to the analytics services.
     */
    fun getAnalyticsProperties(): Map<String, String?>

    /**
     * The roles the server granted the logged-in user.
     */
    fun getUserRoles(): List<String>

    /**
     * The stored entitlement access token, or null when the user is not logged in.
     */
    fun getAccessToken(): String?

    /**
     * The stored refresh token, or null when none is stored.
     */
    fun getRefreshToken(): String?

    /**
     * The name the user logged in with, or null.
     */
    fun getLoginName(): String?

    /**
     * Whether the user is logged in (LOGGED_IN only).
     */
    fun isLoggedIn(): Boolean

    /**
     * Whether a logout is under way.
     */
    fun isLoggingOut(): Boolean

    /**
     * The state of the user's login.
     */
    enum class LoginState {
        /**
         * fromName(null) gives this state too, because no constant's name is null.
         */
        LOGGED_OUT,
        /**
         * An in-between state; by the rule above it does not count as logged in.
         */
        LOGGING_IN,
        LOGGED_IN,
        LOGGING_OUT,
        /**
         * Not LOGGED_IN, so by the rule above a user in this state does not count as logged in,
         * although the name starts with LOGGED_IN.
         */
        LOGGED_IN_INVALID_CREDENTIALS;

        /**
         * The lookup compares exact, case-sensitive constant names: "LOGGED_IN" gives LOGGED_IN,
         * but "logged_in" gives LOGGED_OUT. Renaming a constant therefore turns a name stored
         * under the old spelling into LOGGED_OUT.
         */
        companion object {
            /**
             * The state stored under [name]; a name no state has gives LOGGED_OUT.
             */
            fun fromName(name: String?): LoginState =
                values().firstOrNull { it.name == name } ?: LOGGED_OUT
        }
    }

    /**
     * Why the login state last changed: by the user's own action or automatically (token checks).
     */
    enum class LoginStateChangeReason {
        /**
         * Also what fromName gives for null, because no constant's name is null.
         */
        NONE,
        USER,
        AUTOMATIC;

        /**
         * The same exact-name lookup as LoginState.fromName: "USER" gives USER, but "user" gives
         * NONE.
         */
        companion object {
            /**
             * The reason stored under [name]; a name no reason has gives NONE.
             */
            fun fromName(name: String?): LoginStateChangeReason =
                values().firstOrNull { it.name == name } ?: NONE
        }
    }

    /**
     * How the user logs in.
     */
    enum class EntitlementType {
        /**
         * The app's own login, with user name and password or with tokens, rather than the
         * provider's page.
         */
        NORMAL,
        /**
         * Login, and logout where the config has a logout page, go through the OAuth provider's
         * page opened from an activity.
         */
        OAUTH
    }
}
