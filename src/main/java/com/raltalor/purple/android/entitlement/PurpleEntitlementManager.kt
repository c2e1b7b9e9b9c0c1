/*
 * Runs the entitlement login lifecycle: password, token, external-token and OAuth (PKCE) logins,
 * token verification and refresh, and logout. Tokens, login name, login state and its change
 * reason are kept in persistent key/value storage. setLoginState writes the state to storage and
 * publishes it through two StateFlows. Each login or logout sets a transitional LOGGING_IN or
 * LOGGING_OUT state before its network call and a final state afterwards, and failures are mapped
 * to EntitlementError. OAuth pages go through handleOauth, which registers a one-off action URL
 * handler for the redirect and suspends until the matching redirect, a dismissal or a
 * cancellation.
 */
package com.raltalor.purple.android.entitlement

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.catalog.graphql.EntitlementError
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.utils.ActivityUtils
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginStateChangeReason
import com.raltalor.purple.android.kiosk.KioskStore
import com.raltalor.purple.android.tracking.TrackingManager
import environment.EnvironmentManager as KioskConfigurationManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import metadata.MetadataManager
import app.catalog.model.EntitlementResult
import app.catalog.model.EntitlementResult as EntitlementTokens
import okhttp3.HttpUrl.Companion.toHttpUrl
import persistence.PersistentDataService
import mu.KLogging
import retrofit2.HttpException
import javax.inject.Provider
import utils.encodeBase64
import utils.encodeBase64Url
import utils.sha256
import java.io.IOException
import java.util.UUID
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Implements EntitlementManager on top of persistent storage and the catalog repository, and
 * registers itself with metadataManager as a listener during init.
 */
class PurpleEntitlementManager(
    private val kioskConfigurationManager: KioskConfigurationManager,
    private val persistentDataService: PersistentDataService,
    private val trackingManager: TrackingManager,
    private val userManager: UserManager,
    private val metadataManager: MetadataManager,
    private val actionUrlManager: ActionUrlManager,
    private val kioskManagerProvider: Provider<KioskStore>,
    private val catalogRepository: GraphQLCatalogRepository,
    private val entitlementAPI: EntitlementApi
) : EntitlementManager, MetadataManager.MetadataListener {

    /**
     * Storage keys for the persisted entitlement values; KLogging supplies the `logger` used
     * throughout the class.
     */
    companion object : KLogging() {
        private const val PREF_KEY_ACCESS_TOKEN = "PREF_ENTITLEMENT_ACCESS_TOKEN"
        private const val PREF_KEY_REFRESH_TOKEN = "PREF_ENTITLEMENT_REFRESH_TOKEN"
        private const val PREF_KEY_USERNAME = "PREF_ENTITLEMENT_USERNAME"
        private const val PREF_KEY_LOGIN_STATE = "PREF_ENTITLEMENT_LOGIN_STATE"
        private const val PREF_KEY_LOGIN_STATE_CHANGE_REASON =
            "PREF_ENTITLEMENT_LOGIN_STATE_CHANGE_REASON"
    }

    /**
     * Initializers run in declaration order before init, so loadLoginState runs here and again on
     * the next line. On a first launch with a stored token, the first call saves LOGGED_IN and the
     * second call reads that saved value back.
     */
    private val loginStateFlow: MutableStateFlow<LoginState> = MutableStateFlow(loadLoginState())
    /**
     * Pairs the state with why it changed; setLoginState always writes this flow together with
     * loginStateFlow.
     */
    private val loginStateChangeReasonFlow: MutableStateFlow<EntitlementResultState> =
        MutableStateFlow(EntitlementResultState(loadLoginState(), loadLoginStateChangeReason()))

    private var oauthRedirectUri = Uri.parse("purple://entitlement/oauth/perform")
        .buildUpon()
        .scheme(actionUrlManager.getDeepLinkScheme())
        .build()
        .toString()

    /**
     * Runs after the flows above are loaded and reports whether a non-blank access token is
     * already stored at startup.
     */
    init {
        trackingManager.setUserAttribute("HAS_ENTITLEMENT_LOGIN", hasStoredAccessToken())
        metadataManager.addListener(this)
    }

    /**
     * Read from configuration on every access, so it follows configuration changes without
     * caching.
     */
    override val entitlementType: EntitlementManager.EntitlementType
        get() {
            return if (kioskConfigurationManager.isOAuthEnabled()) {
                EntitlementManager.EntitlementType.OAUTH
            } else {
                EntitlementManager.EntitlementType.NORMAL
            }
        }

    /**
     * A stored non-blank token hides login even when the state is LOGGED_IN_INVALID_CREDENTIALS.
     */
    override fun isLoginAvailable() =
        kioskConfigurationManager.isEntitlementEnabled() &&
            kioskConfigurationManager.isLoginEnabled() &&
            !hasStoredAccessToken()

    /**
     * Sets LOGGING_IN, calls the repository and persists the result. On any failure the state goes
     * back to LOGGED_OUT before the mapped error is thrown.
     */
    override suspend fun loginWithUsernameAndPassword(
        username: String,
        password: String
    ): EntitlementResult {
        // Only LOGGED_IN blocks a new login; LOGGED_IN_INVALID_CREDENTIALS passes this check.
        if (isLoggedIn()) {
            throw EntitlementError(EntitlementError.Code.ALREADY_LOGGED_IN)
        }
        setLoginState(LoginState.LOGGING_IN, LoginStateChangeReason.USER)
        val entitlementResult = try {
            catalogRepository.login(username, password)
        } catch (throwable: Throwable) {
            setLoginState(LoginState.LOGGED_OUT, LoginStateChangeReason.USER)
            // EntitlementError is rethrown as is, IOException becomes NETWORK, and anything else
            // is wrapped as UNKNOWN with the original kept as cause.
            throw when (throwable) {
                is EntitlementError -> throwable
                is IOException -> EntitlementError(
                    code = EntitlementError.Code.NETWORK,
                    cause = throwable
                )
                else -> EntitlementError(
                    code = EntitlementError.Code.UNKNOWN,
                    cause = throwable
                )
            }
        }
        // Tokens and roles are persisted before LOGGED_IN is published, so observers reacting to
        // the state already find them in storage.
        saveAccessToken(entitlementResult.accessToken)
        updateLoginName(username)
        // Keeps the previously stored refresh token when the response carries none; a blank value
        // clears it through updateRefreshToken.
        updateRefreshToken(entitlementResult.refreshToken ?: getRefreshToken())
        userManager.setUserRoles(entitlementResult.roles)
        trackingManager.setUserAttribute("HAS_ENTITLEMENT_LOGIN", true)
        setLoginState(LoginState.LOGGED_IN, LoginStateChangeReason.USER)
        return entitlementResult
    }

    /**
     * With no stored token, clears local credentials without any network call. Otherwise OAuth
     * with a logout URL uses the browser (front channel), and every other case calls the
     * repository (back channel).
     */
    override suspend fun logout(activity: ComponentActivity) {
        val accessToken = getAccessToken()
        if (accessToken.isNullOrBlank()) {
            clearAccessToken()
            clearRefreshToken()
            clearLoginName()
            userManager.setUserRoles(emptyList())
            setLoginState(LoginState.LOGGED_OUT, LoginStateChangeReason.USER)
        } else {
            when (val authMode = kioskConfigurationManager.getAuthMode()) {
                is AuthMode.OAuth -> {
                    // `let` returns Unit, which is non-null, so the elvis branch runs only when
                    // logoutUrl is null.
                    authMode.logoutUrl?.let { oauthUrl ->
                        performFrontChannelLogout(activity, oauthUrl)
                    } ?: performBackChannelLogout(accessToken)
                }
                else -> performBackChannelLogout(accessToken)
            }
        }
    }

    private suspend fun performFrontChannelLogout(
        activity: ComponentActivity,
        oauthLogoutUrl: String
    ) {
        // Returns without clearing anything unless the state is exactly LOGGED_IN.
        if (!isLoggedIn()) {
            return
        }
        setLoginState(LoginState.LOGGING_OUT, LoginStateChangeReason.USER)
        runCatching {
            // Closing the logout page means the user is still logged in, so cancellation restores
            // LOGGED_IN.
            handleOauth(activity, oauthLogoutUrl) {
                setLoginState(LoginState.LOGGED_IN, LoginStateChangeReason.USER)
            }
        }.onSuccess {
            // Local data is cleared only after the redirect back from the logout page arrives.
            resetLocalData()
        }.onFailure { throwable ->
            setLoginState(LoginState.LOGGED_IN, LoginStateChangeReason.USER)
            // Restores LOGGED_IN and rethrows. An HttpException's error body becomes the message,
            // and cancellation passes through unwrapped so callers can tell it apart.
            throw when (throwable) {
                is EntitlementError -> throwable
                is OAuthLoginCancelledException -> throwable
                is HttpException -> EntitlementError(
                    code = EntitlementError.Code.UNKNOWN,
                    message = throwable.response()?.errorBody()?.string(),
                    cause = throwable
                )
                is IOException -> EntitlementError(
                    code = EntitlementError.Code.NETWORK,
                    cause = throwable
                )
                else -> EntitlementError(
                    code = EntitlementError.Code.UNKNOWN,
                    cause = throwable
                )
            }
        }
    }

    /**
     * Turns a failure into an EntitlementError and adjusts the state as a side effect; the caller
     * throws the result. Forbidden switches to LOGGED_IN_INVALID_CREDENTIALS and keeps the tokens.
     * Other errors change the state to LOGGED_OUT only during LOGGING_IN, so a failed background
     * verification leaves LOGGED_IN untouched.
     */
    private fun mapEntitlementError(
        error: Throwable,
        loginStateChangeReason: LoginStateChangeReason
    ): EntitlementError {
        return if (error is EntitlementError) {
            if (error.isForbidden) {
                logger.warn { "Forbidden error during entitlement call, switch to invalid credentials state" }
                setLoginState(LoginState.LOGGED_IN_INVALID_CREDENTIALS, loginStateChangeReason)
            } else if (loginStateChangeReasonFlow.value.loginState == LoginState.LOGGING_IN) {
                setLoginState(LoginState.LOGGED_OUT, loginStateChangeReason)
            }
            error
        } else {
            if (loginStateChangeReasonFlow.value.loginState == LoginState.LOGGING_IN) {
                setLoginState(LoginState.LOGGED_OUT, loginStateChangeReason)
            }
            // Foreign throwables are wrapped as UNKNOWN with an empty message.
            EntitlementError(
                code = EntitlementError.Code.UNKNOWN,
                message = "",
                cause = error
            )
        }
    }

    /**
     * The finally block clears tokens and sets LOGGED_OUT even when the server call throws; that
     * exception still reaches the caller.
     */
    private suspend fun performBackChannelLogout(accessToken: String) {
        setLoginState(LoginState.LOGGING_OUT, LoginStateChangeReason.USER)
        try {
            catalogRepository.logout(accessToken, getRefreshToken())
        } finally {
            resetLocalData()
        }
    }

    /**
     * Stores the given tokens first, because verifyLogin reads the access token from storage. A
     * failed verification does not remove them, and mapEntitlementError decides the resulting
     * state.
     */
    override suspend fun loginWithToken(
        accessToken: String,
        refreshToken: String,
        loginName: String,
        roles: List<String>
    ): EntitlementResult {
        setLoginState(LoginState.LOGGING_IN, LoginStateChangeReason.USER)
        saveAccessToken(accessToken)
        updateRefreshToken(refreshToken)
        updateLoginName(loginName)
        userManager.setUserRoles(roles)
        val entitlementResult = try {
            verifyLogin()
        } catch (throwable: Throwable) {
            throw mapEntitlementError(throwable, LoginStateChangeReason.USER)
        }
        // Verification may return a different access token and roles, and these replace what was
        // stored above.
        saveAccessToken(entitlementResult.accessToken)
        userManager.setUserRoles(entitlementResult.roles)
        setLoginState(LoginState.LOGGED_IN, LoginStateChangeReason.USER)
        trackingManager.setUserAttribute("HAS_ENTITLEMENT_LOGIN", true)
        return entitlementResult
    }

    /**
     * Exchanges an external token for entitlement tokens, using the same state transitions as the
     * password login.
     */
    override suspend fun loginWithExternalToken(externalToken: String): EntitlementResult {
        if (isLoggedIn()) {
            throw EntitlementError(EntitlementError.Code.ALREADY_LOGGED_IN)
        }
        setLoginState(LoginState.LOGGING_IN, LoginStateChangeReason.USER)
        val entitlementResult = try {
            catalogRepository.login(externalToken)
        } catch (throwable: Throwable) {
            throw mapEntitlementError(throwable, LoginStateChangeReason.USER)
        }
        saveAccessToken(entitlementResult.accessToken)
        // Here a missing refresh token in the response clears any stored one, because
        // updateRefreshToken treats null as a clear.
        updateRefreshToken(entitlementResult.refreshToken)
        userManager.setUserRoles(entitlementResult.roles)
        setLoginState(LoginState.LOGGED_IN, LoginStateChangeReason.USER)
        trackingManager.setUserAttribute("HAS_ENTITLEMENT_LOGIN", true)
        return entitlementResult
    }

    /**
     * With no stored token, returns an empty result with no roles, makes no network call and
     * leaves the state unchanged. With a token, a Forbidden response triggers one refresh and one
     * retry of the verification; all failures are mapped with reason AUTOMATIC.
     */
    override suspend fun verifyLogin(): EntitlementResult {
        val accessToken = getAccessToken()
        return if (accessToken.isNullOrBlank()) {
            EntitlementTokens("", null, emptyList())
        } else {
            val entitlementResult = try {
                catalogRepository.verifyToken(accessToken)
            } catch (throwable: Throwable) {
                if (throwable is EntitlementError && throwable.isForbidden) {
                    logger.debug { "VerifyLogin failed with '${throwable.code.name}'" }
                    val refreshToken = getRefreshToken()
                    if (!refreshToken.isNullOrBlank()) {
                        logger.warn { "Refresh token available, try to refresh accessToken" }
                        try {
                            refreshAccessToken()
                        } catch (exception: Exception) {
                            // When the refresh fails, the original Forbidden from verification is
                            // mapped, so the state ends in LOGGED_IN_INVALID_CREDENTIALS, which
                            // refreshAccessToken may already have set.
                            throw mapEntitlementError(throwable, LoginStateChangeReason.AUTOMATIC)
                        }
                        // repeat the verification once with the refreshed token
                        try {
                            // Falls back to the old token if the refresh stored a blank token,
                            // which updateAccessToken turns into a removal.
                            catalogRepository.verifyToken(getAccessToken() ?: accessToken)
                        } catch (retryThrowable: Throwable) {
                            throw mapEntitlementError(retryThrowable, LoginStateChangeReason.AUTOMATIC)
                        }
                    } else {
                        throw mapEntitlementError(throwable, LoginStateChangeReason.AUTOMATIC)
                    }
                } else {
                    throw mapEntitlementError(throwable, LoginStateChangeReason.AUTOMATIC)
                }
            }
            // Persists what verification returned but does not change the login state; callers
            // such as loginWithToken do that.
            saveAccessToken(entitlementResult.accessToken)
            userManager.setUserRoles(entitlementResult.roles)
            entitlementResult
        }
    }

    /**
     * Does nothing without a stored refresh token. Failures are rethrown unmapped, and only
     * Forbidden also switches the state to LOGGED_IN_INVALID_CREDENTIALS.
     */
    override suspend fun refreshAccessToken() {
        val refreshToken = getRefreshToken()
        if (refreshToken.isNullOrBlank()) {
            return
        }
        val entitlementResult = try {
            catalogRepository.refreshAccessToken(refreshToken)
        } catch (throwable: Throwable) {
            if (throwable is EntitlementError && throwable.isForbidden) {
                logger.warn { "Refresh token invalid" }
                setLoginState(
                    LoginState.LOGGED_IN_INVALID_CREDENTIALS,
                    LoginStateChangeReason.AUTOMATIC
                )
            }
            throw throwable
        }
        // A blank access token in the response clears the stored one. The refresh token is
        // replaced only when the response includes one, so null keeps the old token.
        updateAccessToken(entitlementResult.accessToken)
        entitlementResult.refreshToken?.let { updateRefreshToken(it) }
    }

    // prefixes the stored tokens so that they become invalid, for testing
    override fun invalidateTokens(
        keepRefreshToken: Boolean,
        keepAccessToken: Boolean
    ) {
        // For example, "abc" becomes "devtest_abc". Absent tokens are skipped, and every further
        // call adds another prefix.
        if (!keepAccessToken) {
            getAccessToken()?.let { updateAccessToken("devtest_$it") }
        }
        if (!keepRefreshToken) {
            getRefreshToken()?.let { updateRefreshToken("devtest_$it") }
        }
    }

    /**
     * A null page opener makes handleOauth open the page itself through ActivityUtils.
     */
    override suspend fun loginWithOAuth(activity: ComponentActivity): EntitlementResult {
        return loginWithOAuthPage(activity, null)
    }

    override suspend fun loginWithOAuth(activity: ComponentActivity, openLoginPage: (String) -> Unit) =
        loginWithOAuthPage(activity, openLoginPage)

    /**
     * Runs an OAuth authorization-code login with PKCE. The user is sent to the login page, the
     * code is taken from the redirect, and the code plus verifier are exchanged for tokens.
     */
    private suspend fun loginWithOAuthPage(activity: ComponentActivity, openLoginPage: ((String) -> Unit)?): EntitlementResult {
        // Both guards run before any state change, and the IllegalArgumentException below is
        // thrown directly rather than mapped.
        if (isLoggedIn()) {
            throw EntitlementError(EntitlementError.Code.ALREADY_LOGGED_IN)
        }
        val oauthConfig = kioskConfigurationManager.getAuthMode()
        if (oauthConfig !is AuthMode.OAuth) {
            throw IllegalArgumentException("OAuth not available")
        }
        // PKCE code verifier and challenge
        val codeVerifier = UUID.randomUUID().toString()
        // The server keeps this challenge and checks it against the verifier sent later to
        // requestToken, so the verifier must stay local to this call.
        val codeChallenge = codeVerifier.sha256().encodeBase64Url()
        // setQueryParameter replaces any response_type already present in loginUrl, while the PKCE
        // parameters are appended; handleOauth then adds state and redirect_uri.
        val oauthUrl = oauthConfig.loginUrl.toHttpUrl()
            .newBuilder()
            .setQueryParameter("response_type", "code")
            .addQueryParameter("code_challenge", codeChallenge)
            .addQueryParameter("code_challenge_method", "S256")
            .toString()
        // Set only after the guards; the catch block below returns the state to LOGGED_OUT.
        setLoginState(LoginState.LOGGING_IN, LoginStateChangeReason.USER)
        val entitlementResult = try {
            // If the page is dismissed or the coroutine is cancelled, the state goes back to
            // LOGGED_OUT.
            val actionUrl = handleOauth(activity, oauthUrl, openLoginPage) {
                setLoginState(LoginState.LOGGED_OUT, LoginStateChangeReason.USER)
            }
            val authorizationCode =
                actionUrl.actionUri.getQueryParameter("code")
            // A redirect without a code carries the server's error parameter (possibly null),
            // which parseAuthError turns into an error code.
            if (authorizationCode == null) {
                val authenticationError =
                    actionUrl.actionUri.getQueryParameter("error")
                throw EntitlementError(
                    EntitlementError.Code.parseAuthError(authenticationError)
                )
            }
            // Sends the same redirect URI and the matching verifier so the server can validate the
            // exchange.
            val oauthTokenResponse = entitlementAPI.requestToken(
                oauthConfig.tokenUrl,
                oauthConfig.clientId,
                "authorization_code",
                authorizationCode,
                codeVerifier,
                oauthRedirectUri
            )
            EntitlementTokens(
                accessToken = oauthTokenResponse.accessToken,
                refreshToken = oauthTokenResponse.refreshToken,
                roles = oauthTokenResponse.roles
            )
        } catch (throwable: Throwable) {
            // OAuthLoginCancelledException passes through unwrapped so callers can tell a user
            // cancellation from a failure.
            setLoginState(LoginState.LOGGED_OUT, LoginStateChangeReason.USER)
            throw when (throwable) {
                is EntitlementError -> throwable
                is OAuthLoginCancelledException -> throwable
                is HttpException -> EntitlementError(
                    code = EntitlementError.Code.UNKNOWN,
                    message = throwable.response()?.errorBody()?.string(),
                    cause = throwable
                )
                is IOException -> EntitlementError(
                    code = EntitlementError.Code.NETWORK,
                    cause = throwable
                )
                else -> EntitlementError(
                    code = EntitlementError.Code.UNKNOWN,
                    cause = throwable
                )
            }
        }
        // A null refresh token in the response clears any stored one.
        saveAccessToken(entitlementResult.accessToken)
        updateRefreshToken(entitlementResult.refreshToken)
        userManager.setUserRoles(entitlementResult.roles)
        setLoginState(LoginState.LOGGED_IN, LoginStateChangeReason.USER)
        trackingManager.setUserAttribute("HAS_ENTITLEMENT_LOGIN", true)
        return entitlementResult
    }

    /**
     * Resets kiosk data first, then credentials. clearAccessToken also reports
     * HAS_ENTITLEMENT_LOGIN as false, and the reason is always USER.
     */
    override suspend fun resetLocalData() {
        logger.debug { "resetLocalData" }
        kioskManagerProvider.get().resetLocalData()
        clearAccessToken()
        clearRefreshToken()
        clearLoginName()
        userManager.setUserRoles(emptyList())
        setLoginState(LoginState.LOGGED_OUT, LoginStateChangeReason.USER)
    }

    /**
     * Token values are never reported: a present token appears as "***" and an absent one as null.
     * The login name is passed as stored, and the mode falls back to AuthMode.None when there is
     * no entitlement config.
     */
    override fun getAnalyticsProperties(): Map<String, String?> {
        return mapOf(
            "entitlement_forced_login_enabled" to
                kioskConfigurationManager.isForcedLoginEnabled().toString(),
            "entitlement_mode" to (
                kioskConfigurationManager.getEntitlementConfig()?.mode
                    ?: AuthMode.None.mode
                ),
            "entitlement_login" to getLoginName(),
            "entitlement_token" to getAccessToken()?.let { "***" },
            "entitlement_refresh_token" to getRefreshToken()?.let { "***" }
        )
    }

    /**
     * userManager holds the roles that this class writes on each login, verification and reset.
     */
    override fun getUserRoles(): List<String> {
        return userManager.userRoles.value
    }

    /**
     * Read-only views of the private flows, so only setLoginState can change them.
     */
    override val loginStateFlowPublic: StateFlow<LoginState> = loginStateFlow

    override val loginStateChangeReasonPublic: StateFlow<EntitlementResultState> =
        loginStateChangeReasonFlow

    /**
     * Reads storage on every call, with no in-memory copy.
     */
    override fun getAccessToken(): String? {
        return persistentDataService.getString(PREF_KEY_ACCESS_TOKEN, null)
    }

    override fun getRefreshToken(): String? {
        return persistentDataService.getString(PREF_KEY_REFRESH_TOKEN, null)
    }

    override fun getLoginName(): String? {
        return persistentDataService.getString(PREF_KEY_USERNAME, null)
    }

    /**
     * Logs only a mask. A blank or null value removes the token and reports HAS_ENTITLEMENT_LOGIN
     * as false.
     */
    fun updateAccessToken(accessToken: String?) {
        logger.debug { "updateAccessToken[accessToken=${accessToken?.let { "***" }}]" }
        if (accessToken.isNullOrBlank()) {
            clearAccessToken()
        } else {
            saveAccessToken(accessToken)
        }
    }

    /**
     * A blank or null value removes the stored refresh token instead of saving it.
     */
    fun updateRefreshToken(refreshToken: String?) {
        logger.debug { "updateRefreshToken[accessToken=${refreshToken?.let { "***" }}]" }
        if (refreshToken.isNullOrBlank()) {
            clearRefreshToken()
        } else {
            saveRefreshToken(refreshToken)
        }
    }

    /**
     * Persists first, so a restart sees the same state, then publishes the reason flow before the
     * state flow. Collectors of loginStateFlow therefore find the reason already updated. Being a
     * StateFlow, loginStateFlow does not re-emit when set to the state it already holds.
     */
    fun setLoginState(
        loginState: LoginState,
        loginStateChangeReason: LoginStateChangeReason
    ) {
        saveLoginState(loginState)
        saveLoginStateChangeReason(loginStateChangeReason)
        loginStateChangeReasonFlow.value =
            EntitlementResultState(loginState, loginStateChangeReason)
        loginStateFlow.value = loginState
    }

    /**
     * On first launch, derives the state from whether a token is stored and saves it. A saved
     * transitional state comes from an interrupted process: LOGGING_IN resolves to LOGGED_OUT, and
     * LOGGING_OUT resolves to LOGGED_IN only while a token is still stored. The resolved value is
     * returned but not written back.
     */
    private fun loadLoginState(): LoginState {
        val savedLoginState = persistentDataService.getString(PREF_KEY_LOGIN_STATE, null)
        return if (savedLoginState == null) {
            val loginState = if (hasStoredAccessToken()) {
                LoginState.LOGGED_IN
            } else {
                LoginState.LOGGED_OUT
            }
            saveLoginState(loginState)
            loginState
        } else {
            when (val loginState = LoginState.fromName(savedLoginState)) {
                LoginState.LOGGING_IN -> LoginState.LOGGED_OUT
                LoginState.LOGGING_OUT -> {
                    if (hasStoredAccessToken()) {
                        LoginState.LOGGED_IN
                    } else {
                        LoginState.LOGGED_OUT
                    }
                }
                else -> loginState
            }
        }
    }

    /**
     * A missing value defaults to NONE, which is also saved.
     */
    private fun loadLoginStateChangeReason(): LoginStateChangeReason {
        val savedLoginStateChangeReason =
            persistentDataService.getString(PREF_KEY_LOGIN_STATE_CHANGE_REASON, null)
        return if (savedLoginStateChangeReason == null) {
            val loginStateChangeReason = LoginStateChangeReason.NONE
            saveLoginStateChangeReason(loginStateChangeReason)
            loginStateChangeReason
        } else {
            LoginStateChangeReason.fromName(savedLoginStateChangeReason)
        }
    }

    private fun saveAccessToken(accessToken: String) {
        logger.debug { "saveAccessToken[accessToken=***]" }
        persistentDataService.putString(PREF_KEY_ACCESS_TOKEN, accessToken)
    }

    private fun saveRefreshToken(refreshToken: String) {
        logger.debug { "saveRefreshToken[refreshToken=***]" }
        persistentDataService.putString(PREF_KEY_REFRESH_TOKEN, refreshToken)
    }

    private fun saveLoginName(loginName: String) {
        persistentDataService.putString(PREF_KEY_USERNAME, loginName)
    }

    /**
     * Stored by enum constant name and parsed back with fromName, so renaming a constant changes
     * what is loaded.
     */
    private fun saveLoginState(loginState: LoginState) {
        persistentDataService.putString(PREF_KEY_LOGIN_STATE, loginState.name)
    }

    private fun saveLoginStateChangeReason(
        loginStateChangeReason: LoginStateChangeReason
    ) {
        persistentDataService
            .putString(PREF_KEY_LOGIN_STATE_CHANGE_REASON, loginStateChangeReason.name)
    }

    /**
     * Every path that removes the access token goes through here, so tracking always reports no
     * login afterwards.
     */
    private fun clearAccessToken() {
        persistentDataService.remove(PREF_KEY_ACCESS_TOKEN)
        trackingManager.setUserAttribute("HAS_ENTITLEMENT_LOGIN", false)
    }

    private fun clearRefreshToken() {
        persistentDataService.remove(PREF_KEY_REFRESH_TOKEN)
    }

    private fun clearLoginName() {
        persistentDataService.remove(PREF_KEY_USERNAME)
    }

    /**
     * LOGGED_IN_INVALID_CREDENTIALS and the transitional states count as not logged in.
     */
    override fun isLoggedIn() =
        loginStateFlowPublic.value == LoginState.LOGGED_IN

    override fun isLoggingOut() =
        loginStateFlowPublic.value == LoginState.LOGGING_OUT

    fun updateLoginName(loginName: String?) {
        logger.debug { "updateLoginName[loginName=$loginName]" }
        // Trimming with <= ' ' drops spaces and ASCII control characters, so "  " or "\t" clears
        // the stored name.
        if (loginName == null || loginName.trim { it <= ' ' }.isEmpty()) {
            clearLoginName()
        } else {
            saveLoginName(loginName)
        }
    }

    /**
     * A blank stored token counts as no token.
     */
    fun hasStoredAccessToken() =
        !getAccessToken().isNullOrBlank()

    /**
     * Opens the OAuth page in an external activity and returns the ActionUrl of the redirect back
     * into the app. onCancel runs on every cancellation path and must reset the login state the
     * caller set before starting.
     * With [openPage], the page is shown by the caller instead, which cancels the login when the
     * page goes.
     */
    private suspend fun handleOauth(
        activity: ComponentActivity,
        oauthUrl: String,
        openPage: ((String) -> Unit)? = null,
        onCancel: () -> Unit
    ): ActionUrl {
        // If OAuth is disabled, require throws IllegalArgumentException out of this call before
        // any handler is registered.
        return suspendCancellableCoroutine { continuation ->
            require(kioskConfigurationManager.isOAuthEnabled()) {
                "OAuth not available"
            }
            // matches() must cover the whole URI string, so the literal prefix has to start it and
            // anything may follow.
            val pattern =
                Pattern.compile("purple://entitlement/oauth/perform(.*)")
            // A new random state for each attempt; only a redirect echoing it is accepted, so
            // stale or foreign redirects are ignored.
            val state = UUID.randomUUID().toString().encodeBase64()
            val actionUrlHandler = object : ActionUrlHandler {
                override val supportedActionUrls = MutableStateFlow(listOf(pattern))
                override suspend fun handleActionUrl(
                    actionUrl: ActionUrl
                ): Boolean {
                    val actionUri = actionUrl.actionUri
                    val handled =
                        pattern.matcher(actionUri.toString()).matches() &&
                            actionUri.getQueryParameter("state") == state
                    // Unregisters before resuming so a later redirect with the same state is not
                    // handled twice. URIs that don't match return false.
                    if (handled) {
                        actionUrlManager.removeActionUrlHandler(this)
                        continuation.resume(actionUrl)
                    }
                    return handled
                }
            }
            // Assigned later from the lifecycle coroutine and read by the cancellation handler, so
            // it may still be null there.
            var listenForDismissJob: Job? = null
            // Runs when the caller's coroutine is cancelled: resets the state through onCancel,
            // unregisters the handler and stops the dismissal watcher.
            continuation.invokeOnCancellation {
                logger.info { "Cancel OAuth flow" }
                onCancel()
                actionUrlManager.removeActionUrlHandler(actionUrlHandler)
                listenForDismissJob?.cancel()
            }
            // receives the redirect back from the OAuth page
            actionUrlManager.addActionUrlHandler(actionUrlHandler)
            val url = Uri.parse(oauthUrl)
                .buildUpon()
                .appendQueryParameter("state", state)
                .appendQueryParameter("redirect_uri", oauthRedirectUri)
                .build()
                .toString()
            // With a caller-supplied page no dismissal watcher starts, so only the redirect or a
            // cancellation ends the wait.
            if (openPage != null) {
                openPage(url)
                return@suspendCancellableCoroutine
            }
            // If the URL cannot be opened, no watcher starts either, and the wait ends only
            // through the handler or a cancellation.
            val success = ActivityUtils.openUrl(
                activity,
                url,
                Intent.FLAG_ACTIVITY_NEW_TASK,
                Intent.FLAG_ACTIVITY_NO_HISTORY
            )
            if (success) {
                // Polls every 50 ms until the activity drops to CREATED, meaning it was stopped
                // while the external page covered it.
                activity.lifecycleScope.launch {
                    do {
                        val lifeCycleState = activity.lifecycle.currentState
                        logger.trace { "Waiting for CREATED state, currently: $lifeCycleState" }
                        delay(50)
                    } while (lifeCycleState != Lifecycle.State.CREATED)
                    // Runs once the activity is resumed again after the page closes. The isActive
                    // check avoids resuming a continuation that the redirect handler already
                    // resumed.
                    listenForDismissJob = activity.lifecycleScope.launchWhenResumed {
                        // the flow counts as cancelled if the activity was not opened by the redirect
                        val cancelled =
                            activity.intent.data?.getQueryParameter("state") != state &&
                                continuation.isActive
                        // onCancel runs before resuming, so the state is already reset when the
                        // caller's catch block sees OAuthLoginCancelledException.
                        if (cancelled) {
                            onCancel()
                            actionUrlManager.removeActionUrlHandler(actionUrlHandler)
                            continuation
                                .resumeWithException(OAuthLoginCancelledException())
                        }
                    }
                }
            }
        }
    }
}
