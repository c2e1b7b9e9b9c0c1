/*
 * Collects the app initialisation state while the view is started and turns each state into a
 * screen. An error state goes to showStatus, which picks a dialog or the error destination by
 * response code. The ready state runs start, which shows the test and preview notes, waits on
 * askForConsent and then navigates. Every dialog goes through show, which skips a tag that is
 * already present, so repeated states do not stack dialogs.
 */
package com.raltalor.purple.android.ui.splash

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.consent.ConsentScreenEvent
import com.raltalor.purple.android.core.startup.AppInitializationManager
import com.raltalor.purple.android.core.startup.AppInitializationManager.AppInitializationState
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.status.AppGuardResponse
import com.raltalor.purple.android.status.AppGuardResponseCode
import com.raltalor.purple.android.status.AppStatusChecker
import com.raltalor.purple.android.status.AppStatusManager
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.TrackingFragment
import environment.EnvironmentManager
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mu.KLogging
import onboarding.OnboardingManager

/**
 * The start screen: follows the app initialisation and routes its outcome. A status that stops
 * the start shows its dialog; once the app may start, the test notes are shown, consent is asked
 * for, then the onboarding opens when it is due, else the login when the auth mode requires it, else
 * the home screen.
 */
class SplashFragment : TrackingFragment(R.layout.fragment_splash) {

    companion object : KLogging() {
        /**
         * start() hands this action URL to the ActionUrlManager when neither onboarding nor a
         * login is due.
         */
        const val HOME_URL = "purple://app/home/open"

        /**
         * Whether the app may go on only after a login: the entitlement config forces one and the
         * user is not logged in.
         */
        fun isLoginRequired(environmentManager: EnvironmentManager, entitlementManager: EntitlementManager) =
            environmentManager.isEntitlementEnabled() && environmentManager.isForcedLoginEnabled() && !entitlementManager.isLoggedIn()
    }

    /**
     * The SplashFragmentInjector setters fill these fields. A lateinit field read before it is set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appStatusManager: AppStatusManager
    lateinit var actionUrlManager: ActionUrlManager
    lateinit var configManager: AppConfigManager
    lateinit var appResourcesManager: PurpleAppResourcesManager
    lateinit var kioskContext: KioskContext
    lateinit var appStatusChecker: AppStatusChecker
    lateinit var appInitializationManager: AppInitializationManager
    lateinit var consentManagementPlatform: ConsentManagementPlatform
    lateinit var onboardingManager: OnboardingManager
    lateinit var entitlementManager: EntitlementManager
    lateinit var environmentManager: EnvironmentManager

    override val fragmentConfig: ActionBarConfig
        get() = ActionBarConfig(showActionBar = false, lockAppMenu = true, showStatusBar = true)

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and begins again on the next
            // start, and whatever the flow then emits is handled anew.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // start() suspends inside collect, so the next state waits until consent and
                // navigation are done. States that are neither ready nor error are ignored.
                appInitializationManager.state.collect { state ->
                    when (state) {
                        is AppInitializationState.AppInitializationStateReady -> start()
                        is AppInitializationState.AppInitializationStateError -> showStatus(state.response)
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun showStatus(response: AppGuardResponse) {
        when (response.code) {
            // The update dialog gets the response's updateUrl. It lives in childFragmentManager,
            // so it goes away with this fragment.
            AppGuardResponseCode.UPDATE_REQUIRED ->
                show(childFragmentManager, AppUpdateDialogFragment.logTag) { AppUpdateDialogFragment.newInstance(response.updateUrl) }
            AppGuardResponseCode.FORBIDDEN ->
                show(childFragmentManager, AppAccessPermissionDeniedDialogFragment.logTag) { AppAccessPermissionDeniedDialogFragment.newInstance() }
            AppGuardResponseCode.OK -> Unit
            else -> if (findNavController().currentDestination?.id == R.id.splashFragment) {
                findNavController().navigate(SplashFragmentDirections.actionToAppStatusErrorDialog(response.code))
            }
        }
    }

    private suspend fun start() {
        // The notes go into the activity's fragment manager, not childFragmentManager, so they
        // stay shown after the navigation below leaves this fragment.
        val activityFragments = requireActivity().supportFragmentManager
        if (configManager.isTestMode) {
            show(activityFragments, TestAppNoteDialogFragment.logTag) { TestAppNoteDialogFragment.newInstance() }
        }
        if (configManager.isPreviewMode) {
            show(activityFragments, PreReleaseVersionWarningDialogFragment.logTag) { PreReleaseVersionWarningDialogFragment.newInstance() }
        }
        // This suspends until the consent screen ends, and only then is the next screen chosen.
        askForConsent()
        // The first match wins. Onboarding is checked before the login, so a user due both sees
        // onboarding first, and the home URL is the fallback.
        when {
            onboardingManager.shouldShowOnboarding() ->
                findNavController().navigate(SplashFragmentDirections.actionToOnboarding(manualMode = false))
            isLoginRequired(environmentManager, entitlementManager) -> findNavController().navigate(SplashFragmentDirections.actionToEntitlementLogin())
            else -> actionUrlManager.handleActionUrl(ActionUrl(Uri.parse(HOME_URL)))
        }
    }

    /**
     * Shows the consent platform's screen in the splash screen until the user has completed or
     * dismissed it.
     */
    private suspend fun askForConsent() {
        val container = requireView().findViewById<FrameLayout>(R.id.consentContainer)
        // The wait ends at the first event that is neither ShowView nor Hidden, e.g. ShowError.
        // Hidden keeps it waiting, and a flow that ends with no such event makes firstOrNull
        // return null and go on.
        consentManagementPlatform.showConsentScreen(requireActivity(), R.id.consentContainer)
            .onEach { event ->
                if (event is ConsentScreenEvent.ShowView) {
                    // Each ShowView replaces what the container held, so only the newest consent
                    // view is visible.
                    container.removeAllViews()
                    container.addView(event.view, MATCH_PARENT, MATCH_PARENT)
                }
                // An error is only logged here. Because onEach runs before the firstOrNull
                // predicate, that same event then ends the wait.
                if (event is ConsentScreenEvent.ShowError) logger.error(event.exception) { "Consent screen failed" }
            }
            .firstOrNull { it !is ConsentScreenEvent.ShowView && it != ConsentScreenEvent.Hidden }
        // The container is cleared after the wait, so the consent view does not stay on screen
        // however the screen ended.
        container.removeAllViews()
    }

    private fun show(fragmentManager: FragmentManager, tag: String, dialog: () -> DialogFragment) {
        // A fragment already present under the tag is kept and the lambda is not called, so no
        // second instance is built.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            dialog().show(fragmentManager, tag)
        }
    }
}
