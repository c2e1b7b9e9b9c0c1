/*
 * Decides whether onboarding should be shown by comparing the remotely configured onboarding
 * version with the version last stored locally. storeOnboardingVersion writes the current remote
 * version, so later checks return false until the remote version changes. A missing remote version
 * is replaced by a fixed marker on both paths, so the two paths compare the same value.
 */
package onboarding

import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.DynamicConfigManager

import persistence.PersistentDataService

import mu.KLogging

import settings.SettingsKey

class OnboardingVersionTracker(
    private val configurationManager: ConfigurationManager,
    private val dynamicConfigManager: DynamicConfigManager,
    private val persistentDataService: PersistentDataService
) {

    fun storeOnboardingVersion() {
        val onboardingVersion = dynamicConfigManager.getString(ONBOARDING_VERSION_KEY) ?: UNKNOWN_VERSION
        persistentDataService.putString(SettingsKey.ONBOARDING_VERSION, onboardingVersion)
    }

    /**
     * Example: with a remote version of 3 and a stored version of 2, this returns true when
     * onboarding is enabled; once storeOnboardingVersion stores 3, it returns false.
     */
    fun shouldShowOnboarding(): Boolean {
        val isConfigured = configurationManager.isOnboardingEnabled()
        val onboardingVersion = dynamicConfigManager.getString(ONBOARDING_VERSION_KEY) ?: UNKNOWN_VERSION
        // Without a configured version, the older boolean flag is replaced by the unknown version marker
        if (onboardingVersion == UNKNOWN_VERSION
            && persistentDataService.getBoolean(SettingsKey.ONBOARDING_SHOWN, false)
        ) {
            // The migration runs even when onboarding is disabled, and removing the old flag makes
            // later calls skip it.
            persistentDataService.putString(SettingsKey.ONBOARDING_VERSION, UNKNOWN_VERSION)
            persistentDataService.remove(SettingsKey.ONBOARDING_SHOWN)
        }
        val isCurrent = persistentDataService.getString(SettingsKey.ONBOARDING_VERSION, null) == onboardingVersion
        return isConfigured && !isCurrent
    }

    companion object : KLogging() {
        private const val ONBOARDING_VERSION_KEY = "onboarding_version"
        private const val UNKNOWN_VERSION = "__unknown__"
    }
}
