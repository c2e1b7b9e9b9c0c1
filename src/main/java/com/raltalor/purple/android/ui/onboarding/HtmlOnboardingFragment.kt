/*
 * Shows the bundled onboarding page in a WebView and leaves the screen once the page reports that
 * it is closed. The page reaches the view model through the bridge object, and the view model
 * turns that call into its closed flow. The fragment waits on that flow while started, then goOn
 * routes onward from the navigation arguments and the login rule.
 */
package com.raltalor.purple.android.ui.onboarding

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.TrackingFragment
import com.raltalor.purple.android.ui.splash.SplashFragment
import com.raltalor.purple.android.ui.web.WebJavaScriptInterfaceFactory
import environment.EnvironmentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import metadata.MetadataManager
import onboarding.HtmlOnboardingFragmentArgs
import onboarding.OnboardingJsBridge
import onboarding.OnboardingManager
import storytelling.ProviderViewModelFactory

/**
 * The onboarding page (res/raw/onboarding.html). Its bridge `onboarding` closes it: opened by
 * the user ([HtmlOnboardingFragmentArgs.manualMode]) the screen goes back, at the start the app
 * goes on to the login the build requires, else home.
 */
class HtmlOnboardingFragment : TrackingFragment(R.layout.fragment_web) {

    lateinit var kioskContext: KioskContext
    lateinit var actionUrlManager: ActionUrlManager
    lateinit var settingsDataStore: MetadataManager
    lateinit var viewModelFactory: ProviderViewModelFactory<HtmlOnboardingFragmentViewModel>
    lateinit var javaScriptInterfaceFactory: WebJavaScriptInterfaceFactory
    lateinit var onboardingManager: OnboardingManager
    lateinit var entitlementManager: EntitlementManager
    lateinit var environmentManager: EnvironmentManager

    /**
     * Built by the injected factory, so viewModelFactory must be set before the view model is
     * first read.
     */
    private val viewModel: HtmlOnboardingFragmentViewModel by viewModels { viewModelFactory }

    override val fragmentConfig: ActionBarConfig
        get() = ActionBarConfig(showActionBar = false, lockAppMenu = true, showStatusBar = true)

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = ViewCompat.requireViewById<WebView>(view, R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        javaScriptInterfaceFactory.addJavaScriptInterfaces(webView, viewLifecycleOwner)
        // Registered before loadUrl because interfaces added to a WebView only appear from the
        // next page load on; the page must call the object by this name.
        webView.addJavascriptInterface(OnboardingJsBridge(viewModel), "onboarding")
        webView.loadUrl("file:///android_res/raw/onboarding.html")
        // first suspends until closed turns true, or returns at once if it already is, so a close
        // that came while the view was stopped is still handled on the next start;
        // repeatOnLifecycle cancels the wait when the view stops, so navigation only runs while
        // started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.closed.first { it }
                goOn()
            }
        }
    }

    private suspend fun goOn() {
        // Missing arguments fall back to an empty bundle, so manualMode takes its declared
        // default.
        val args = HtmlOnboardingFragmentArgs.fromBundle(arguments ?: Bundle())
        // A manual opening always just returns to the previous screen; otherwise the login check
        // is made before the home URL is opened.
        when {
            args.manualMode -> findNavController().popBackStack()
            SplashFragment.isLoginRequired(environmentManager, entitlementManager) -> findNavController().navigate(R.id.action_open_entitlement_login)
            else -> actionUrlManager.handleActionUrl(ActionUrl(Uri.parse(SplashFragment.HOME_URL)))
        }
    }
}
