/*
 * Shows the login in a JavaScript-enabled web view. It starts the view model's login and, while
 * the view is STARTED, renders each state as a page load, an error text or a pop back. The client
 * allows web navigation only on the login page's host, and hands other schemes opened from that
 * host to the action URL manager. loginHost is updated from each LoginPage state.
 */
package com.raltalor.purple.android.ui.entitlement

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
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
import com.raltalor.purple.android.kiosk.PurpleKioskContext
import com.raltalor.purple.android.menu.AppMenuManager
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.TrackingFragment
import com.raltalor.purple.android.ui.web.WebJavaScriptInterfaceFactory
import kotlinx.coroutines.launch

/**
 * The entitlement login: shows the login page of the OAuth entitlement config (or the app's own
 * login page, see [HtmlEntitlementLoginViewModel]); the OAuth page's
 * redirect back into the app goes to the action URL manager, where the entitlement manager
 * finishes the login. A refused login shows its error; a finished one goes back.
 */
class HtmlEntitlementLoginFragment : TrackingFragment(R.layout.fragment_entitlement_login) {

    lateinit var actionUrlManager: ActionUrlManager
    lateinit var appMenuManager: AppMenuManager
    lateinit var purpleKioskContext: PurpleKioskContext
    lateinit var viewModelFactory: HtmlEntitlementLoginViewModelFactory
    lateinit var javaScriptInterfaceFactory: WebJavaScriptInterfaceFactory

    /**
     * Created on first access through viewModelFactory, which must already be injected. It is kept
     * in the fragment's store, so a running login outlives view recreation.
     */
    private val viewModel: HtmlEntitlementLoginViewModel by viewModels { viewModelFactory }

    override val fragmentConfig: ActionBarConfig
        get() = ActionBarConfig(showActionBar = true, lockAppMenu = true)

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = ViewCompat.requireViewById<WebView>(view, R.id.webView)
        val error = view.findViewById<TextView>(R.id.loginError)
        webView.settings.javaScriptEnabled = true
        var loginHost: String? = null
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the web view load the link itself, which happens only for
                // the login host, compared case-insensitively; links to any other host are
                // dropped.
                if (request.url.scheme == "http" || request.url.scheme == "https") return !request.url.host.equals(loginHost, ignoreCase = true)
                // Non-web schemes count only when the page currently shown is on the login host;
                // from anywhere else they are swallowed.
                if (!view.url?.let { Uri.parse(it).host }.equals(loginHost, ignoreCase = true)) return true
                // The action URL is handled in the view's scope; returning true keeps the web view
                // from trying to load the custom scheme itself.
                viewLifecycleOwner.lifecycleScope.launch { actionUrlManager.handleActionUrl(ActionUrl(request.url)) }
                return true
            }
        }
        // Added before the first page load, since JavaScript interfaces become visible to pages
        // only from the next load on.
        javaScriptInterfaceFactory.addJavaScriptInterfaces(webView, viewLifecycleOwner)
        // Ignored while a login job is still active, so a recreated view joins the running login
        // instead of restarting it.
        viewModel.login(requireActivity())
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops on STOP and restarts on START, and the StateFlow hands back its
            // current state each time, which is why the page load below is guarded.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    error.visibility = if (state is HtmlEntitlementLoginViewModel.State.Failed) View.VISIBLE else View.GONE
                    when (state) {
                        is HtmlEntitlementLoginViewModel.State.LoginPage -> {
                            loginHost = Uri.parse(state.url).host
                            // Skips reloading the page already shown, e.g. when a restarted
                            // collection replays the same LoginPage, so the form is not reset.
                            if (webView.url != state.url) webView.loadUrl(state.url)
                        }
                        is HtmlEntitlementLoginViewModel.State.Failed -> error.text = getString(R.string.entitlementLoginFailed, state.code.name)
                        HtmlEntitlementLoginViewModel.State.LoggedIn -> findNavController().popBackStack()
                        HtmlEntitlementLoginViewModel.State.Idle -> Unit
                    }
                }
            }
        }
    }
}
