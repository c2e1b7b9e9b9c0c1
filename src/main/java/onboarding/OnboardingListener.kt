/*
 * Callback that receives the flag sent when onboarding is closed.
 */
package onboarding

interface OnboardingListener {
    fun onClosed(closed: Boolean)
}
