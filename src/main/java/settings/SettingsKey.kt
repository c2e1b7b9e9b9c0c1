package settings

/**
 * Keys of the app's persistent values.
 */
object SettingsKey {
    /**
     * Older marker: true once the onboarding was shown (replaced by [ONBOARDING_VERSION]).
     */
    const val ONBOARDING_SHOWN = "onboarding_shown"

    /**
     * The onboarding version the user has last seen.
     */
    const val ONBOARDING_VERSION = "onboarding_version"
}
