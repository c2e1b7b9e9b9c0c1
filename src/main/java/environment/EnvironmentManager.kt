/*
 * Answers configuration questions by delegating. Server-side values (login mode, entitlement
 * config, URL, app id, version, release mode) are read from the ConfigurationManager on every
 * call, and the build switches and the API key come from the application's resources. Nothing is
 * cached, so the answers change as soon as the configuration manager's values do.
 */
package environment

import android.app.Application
import com.raltalor.purple.android.R
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.ReleaseMode

/**
 * The kiosk's view of the app configuration: the catalog server and how the app names itself to
 * it, how the user logs in (the server's entitlement config) and the login switches of this app
 * build (resources).
 */
class EnvironmentManager(
    private val application: Application,
    private val configurationManager: ConfigurationManager
) {

    /**
     * The login mode of the server config; [AuthMode.None] while no config is known.
     */
    fun getAuthMode(): AuthMode = configurationManager.getAuthMode()

    /**
     * The entitlement config sent by the server, or null while no config is known.
     */
    fun getEntitlementConfig(): AuthMode? = configurationManager.appConfig?.entitlementConfig

    /**
     * Whether the user logs in through an OAuth provider.
     */
    fun isOAuthEnabled(): Boolean = getAuthMode() is AuthMode.OAuth

    /**
     * Whether the server config asks for an entitlement login at all (own login or OAuth).
     */
    fun isEntitlementEnabled(): Boolean = getAuthMode() != AuthMode.None

    /**
     * Whether this app build offers the login.
     */
    fun isLoginEnabled(): Boolean =
        application.resources.getBoolean(R.bool.entitlementLoginEnabledRes)

    /**
     * Whether this app build requires the login before the kiosk can be used.
     */
    fun isForcedLoginEnabled(): Boolean =
        application.resources.getBoolean(R.bool.entitlementForcedLoginEnabledRes)

    /** The base URL of the catalog server (the app's manager base URL). */
    val serverUrl: String get() = configurationManager.managerBaseUrl

    /**
     * Custom getters re-read the configuration manager on each access rather than copying its
     * value at construction.
     */
    val appId: String get() = configurationManager.appId

    val appVersion: String get() = configurationManager.appVersion

    /** The key this app build sends to the catalog server. */
    val apiKey: String get() = application.getString(R.string.apiKeyRes)

    /**
     * Like the other getters, this reflects the configuration manager's current release mode at
     * the moment of reading.
     */
    val releaseMode: ReleaseMode get() = configurationManager.releaseMode
}
