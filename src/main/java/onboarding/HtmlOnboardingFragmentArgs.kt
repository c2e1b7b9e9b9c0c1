/*
 * Carries the manualMode navigation argument for the HTML onboarding screen and rebuilds it from a
 * Bundle.
 */
package onboarding

import android.os.Bundle

import androidx.navigation.NavArgs

data class HtmlOnboardingFragmentArgs(val manualMode: Boolean = true) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HtmlOnboardingFragmentArgs {
            bundle.classLoader = HtmlOnboardingFragmentArgs::class.java.classLoader
            // An absent key yields true, the same as the constructor default.
            val __manualMode: Boolean = if (bundle.containsKey("manualMode")) {
                bundle.getBoolean("manualMode")
            } else {
                true
            }
            return HtmlOnboardingFragmentArgs(__manualMode)
        }
    }
}
