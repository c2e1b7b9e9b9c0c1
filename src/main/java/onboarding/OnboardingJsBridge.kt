/*
 * Lets page JavaScript call closeOnboarding, which passes its flag straight to the supplied
 * OnboardingListener.
 */
package onboarding

import android.webkit.JavascriptInterface

import mu.KLogging

class OnboardingJsBridge(private val onboardingListener: OnboardingListener) {

    @JavascriptInterface
    fun closeOnboarding(closed: Boolean) {
        onboardingListener.onClosed(closed)
    }

    companion object : KLogging()
}
