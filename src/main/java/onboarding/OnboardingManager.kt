/*
 * Answers whether the onboarding should be shown and records when it is closed, in both cases by
 * delegating to one OnboardingVersionTracker built from the two configurations and the persistent
 * data.
 */
package onboarding

import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.DynamicConfigManager
import persistence.PersistentDataService

/**
 * Decides when the onboarding is shown: once per onboarding version, while the build has it.
 */
class OnboardingManager(
    configuration: ConfigurationManager,
    dynamicConfigManager: DynamicConfigManager,
    persistentDataService: PersistentDataService
) {

    private val versionTracker = OnboardingVersionTracker(configuration, dynamicConfigManager, persistentDataService)

    fun shouldShowOnboarding(): Boolean = versionTracker.shouldShowOnboarding()

    /**
     * The user closed the onboarding: this version is not shown again.
     */
    fun onOnboardingClosed() {
        // Goes to the same tracker instance that shouldShowOnboarding asks.
        versionTracker.storeOnboardingVersion()
    }
}
