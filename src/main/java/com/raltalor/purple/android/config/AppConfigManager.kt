/*
 * Reads the app's build settings from Android resources into properties at construction, holds the
 * latest AppConfig and mirrors every assignment into appConfigFlow, and derives the auth mode and
 * the analytics and version maps from both. Properties initialise in declaration order, so the
 * resource values exist before init registers the manager as a metadata listener, while
 * appConfigFlow is created afterwards and starts out holding null. Only isOnboardingEnabled and
 * the two map builders read resources again after construction.
 */
package com.raltalor.purple.android.config

import android.app.Application
import android.os.Build
import com.raltalor.purple.android.R.array as SplashArrays
import com.raltalor.purple.android.R.bool as SplashBooleans
import com.raltalor.purple.android.R.integer as SplashIntegers
import com.raltalor.purple.android.R.string as SplashStrings
import mu.KLogging
import com.raltalor.purple.android.R.string as StorytellingStrings
import com.raltalor.purple.android.R.bool as CoreBooleans
import kotlinx.coroutines.flow.MutableStateFlow
import metadata.MetadataManager
import settings.SettingsManager
import utils.DeviceUtils.isTablet
import java.util.Locale

class AppConfigManager(
    private val application: Application,
    private val settingsManager: SettingsManager,
    metadataManager: MetadataManager
) : ConfigurationManager,
    MetadataManager.MetadataListener {

    companion object : KLogging()

    // Every new config is also published through appConfigFlow.
    override var appConfig: AppConfig? = null
        set(value) {
            // Stores the field before emitting, so a collector that reads appConfig on emission
            // sees the same value.
            field = value
            appConfigFlow.value = value
        }

    override val appId: String = readString(SplashStrings.appIdRes)
    override val appName: String = readString(SplashStrings.appNameRes)
    override val appVersion: String = readString(SplashStrings.appVersionRes)
    override val managerBaseUrl: String = readString(SplashStrings.managerBaseUrlRes)
    /**
     * Uppercasing with Locale.ROOT keeps the mapping independent of the device locale, so "test"
     * becomes TEST; a value matching no constant makes valueOf throw during construction.
     */
    override val releaseMode: ReleaseMode = ReleaseMode.valueOf(readString(SplashStrings.releaseModeRes).uppercase(Locale.ROOT))
    /**
     * Orientation follows the runtime isTablet check, while the isTablet property below comes from
     * a boolean resource, so the two can disagree.
     */
    private val screenOrientation: ScreenOrientation =
        if (isTablet(application)) {
            ScreenOrientation.valueOf(readString(SplashStrings.screenOrientationTabletRes).uppercase(Locale.ROOT))
        } else {
            ScreenOrientation.valueOf(readString(SplashStrings.screenOrientationRes).uppercase(Locale.ROOT))
        }

    val supportedLanguages: Array<String> = loadStringArray(SplashArrays.supportedLanguagesRes)
    private val appDisplayName: String = readString(SplashStrings.appDisplayNameRes)
    private val appDescription: String = readString(SplashStrings.appDescriptionRes)
    override val isTrackingEnabled: Boolean = readBoolean(SplashBooleans.tracksAnalyticsRes)
    val isDebuggable: Boolean = readBoolean(SplashBooleans.debuggableRes)
    private val managed: Boolean = readBoolean(SplashBooleans.managedRes)
    val isManaged: Boolean
        get() = managed
    val isDownloadAllowed = readBoolean(SplashBooleans.downloadAllowedRes)
    override val isPushEnabled: Boolean = readBoolean(SplashBooleans.pushEnabledRes)
    val isPreviewMode: Boolean
        get() = releaseMode == ReleaseMode.TEST
    override val isTestMode: Boolean = readBoolean(CoreBooleans.testModeRes)
    override val isSharingEnabled: Boolean = readBoolean(CoreBooleans.sharingEnabledRes)
    val isTablet: Boolean = readBoolean(SplashBooleans.tabletRes)
    override val termsUrl: String = readString(SplashStrings.termsUrlRes)
    override val supportUrl: String = readString(SplashStrings.supportUrlRes)
    override val legalUrl: String = readString(SplashStrings.legalUrlRes)
    /**
     * Read once, so these keep the values resolved for the resource configuration current at
     * construction.
     */
    val columnsCompact = readInteger(SplashIntegers.columnsCompactRes)
    val columnsExpanded = readInteger(SplashIntegers.columnsExpandedRes)
    val columnsMedium = readInteger(SplashIntegers.columnsMediumRes)
    val columnsWide = readInteger(SplashIntegers.columnsWideRes)

    init {
        metadataManager.addListener(this)
    }

    /**
     * Declared after init, so it gets its value only here; the appConfig setter writes to it and
     * must not run before this line.
     */
    override val appConfigFlow = MutableStateFlow(appConfig)

    /**
     * Falls back to None until a config has been assigned.
     */
    override fun getAuthMode(): AuthMode {
        return appConfig?.entitlementConfig ?: AuthMode.None
    }

    /**
     * Built anew on each call, so locale reflects the current default and preview_app is "true"
     * only for ReleaseMode.TEST.
     */
    override fun getAnalyticsParams(): Map<String, String> = mapOf(
        "app_id" to appId,
        "app_version" to appVersion,
        "preview_app" to (releaseMode == ReleaseMode.TEST).toString(),
        "device_model" to Build.MODEL,
        "device_os" to Build.VERSION.RELEASE,
        "platform" to "android",
        "locale" to Locale.getDefault().toString(),
        "manager_base_url" to managerBaseUrl,
        "bundle_id" to application.packageName,
        "deeplink_scheme" to readString(SplashStrings.deeplinkSchemeRes)
    )

    override fun getPlatformVersions(): Map<String, String> =
        buildMap {
            // Read from resources on each call rather than cached like the properties above.
            put("pk_version", application.getString(SplashStrings.pkKioskVersionRes))
            put("pk_scm_version", application.getString(SplashStrings.pkScmVersionRes))
            put("ste_version", application.getString(StorytellingStrings.storytellingVersion))
            put("ste_scm_version", application.getString(StorytellingStrings.storytellingScmVersion))
        }

    /**
     * False both when no config is loaded and when another mode is set.
     */
    override fun isOAuthConfigured(): Boolean = appConfig?.entitlementConfig is AuthMode.OAuth

    /**
     * A build switch, read from resources on each call.
     */
    override fun isOnboardingEnabled(): Boolean = readBoolean(SplashBooleans.onboardingEnabledRes)

    /**
     * A missing id makes Resources throw NotFoundException rather than return a default.
     */
    private fun loadStringArray(resId: Int): Array<String> = application.resources.getStringArray(resId)

    private fun readBoolean(resId: Int): Boolean = application.resources.getBoolean(resId)

    private fun readInteger(resId: Int): Int = application.resources.getInteger(resId)

    private fun readString(resId: Int): String = application.resources.getString(resId)
}
