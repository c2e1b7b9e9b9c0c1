package com.raltalor.purple.android.ui.onboarding

import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.DynamicConfigManager
import com.raltalor.purple.android.testing.unsupported
import onboarding.OnboardingJsBridge
import onboarding.OnboardingManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService

@RunWith(RobolectricTestRunner::class)
class HtmlOnboardingFragmentViewModelTest {

    private val application = RuntimeEnvironment.getApplication()

    /** A build with onboarding switched on, and onboarding version 2 in the dynamic config. */
    private val configuration = object : ConfigurationManager by unsupported() {
        override fun isOnboardingEnabled() = true
    }
    private val manager = OnboardingManager(
        configuration,
        object : DynamicConfigManager {
            override fun getString(key: String) = if (key == "onboarding_version") "2" else null
        },
        PreferencesDataService(application.resources, application.getSharedPreferences("onboarding", 0))
    )

    @Test
    fun onboardingClosedByItsPageIsNotShownAgain() {
        val viewModel = HtmlOnboardingFragmentViewModel(configuration, manager)
        assertTrue(manager.shouldShowOnboarding())

        OnboardingJsBridge(viewModel).closeOnboarding(true)

        assertTrue(viewModel.closed.value)
        assertFalse(manager.shouldShowOnboarding())
    }
}
