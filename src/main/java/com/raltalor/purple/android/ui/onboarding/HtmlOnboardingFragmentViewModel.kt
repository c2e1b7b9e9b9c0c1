/*
 * Turns the page's close call into state the fragment can wait on: onClosed tells the onboarding
 * manager first and then raises the flag, which only ever goes from false to true.
 */
package com.raltalor.purple.android.ui.onboarding

import androidx.lifecycle.ViewModel
import com.raltalor.purple.android.config.ConfigurationManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import onboarding.OnboardingListener
import onboarding.OnboardingManager

/**
 * The onboarding screen's state: the page closes the onboarding through its bridge, which the
 * onboarding manager hears of.
 */
class HtmlOnboardingFragmentViewModel(
    configuration: ConfigurationManager,
    private val onboardingManager: OnboardingManager
) : ViewModel(), OnboardingListener {

    /**
     * A state flow keeps its last value, so a close heard before the fragment collects is not
     * lost.
     */
    private val closedState = MutableStateFlow(false)

    /**
     * True once the page has closed the onboarding.
     */
    val closed: StateFlow<Boolean> = closedState.asStateFlow()

    override fun onClosed(closed: Boolean) {
        onboardingManager.onOnboardingClosed()
        closedState.value = true
    }
}
