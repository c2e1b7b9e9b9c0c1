package environment

import android.app.Application
import com.raltalor.purple.android.R
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.config.ConfigurationManager

/**
 * The kiosk's view of the app configuration: how the user logs in (the server's entitlement
 * config) and the login switches of this app build (resources).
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
}
