/*
 * Shows one web page in a WebView and wires it to the app. onCustomViewCreated enables JavaScript,
 * DOM storage and file access, and installs a client that routes link clicks through openLink and
 * resource requests through IssueContentRequestHandler. It then adds the page's bridges, registers
 * the view with the application's web view lifecycle manager, and only after that loads pageUrl.
 * onDestroyCustomView undoes the registration. Both pageUrl and isAppPageHost read args, so the
 * host check follows the same page the fragment loaded.
 */
package com.raltalor.purple.android.ui.web

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.utils.ActivityUtils
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.menu.AppMenuManager
import com.raltalor.purple.android.resources.AppResourcesManager
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.PurpleBaseActivity
import com.raltalor.purple.android.ui.TrackingFragment
import kotlinx.coroutines.launch

/**
 * A web page of the app: the catalog home page (no URL in the arguments) or the page its
 * [WebFragmentArgs] name. The page reaches the app through the bridges of
 * [WebJavaScriptInterfaceFactory]; links that are not web pages go to the action URL manager.
 */
class WebFragment : TrackingFragment(R.layout.fragment_web) {

    /**
     * These lateinit members are set through injectActivityComponent, by the WebFragmentInjector
     * setters. Reading one before injection throws UninitializedPropertyAccessException.
     */
    lateinit var kioskContext: KioskContext
    lateinit var connectivityService: ConnectivityService
    lateinit var appMenuManager: AppMenuManager
    lateinit var resourcesManager: AppResourcesManager
    lateinit var javaScriptInterfaceFactory: WebJavaScriptInterfaceFactory

    /**
     * Missing arguments become an empty Bundle, so fromBundle yields a null url, which means the
     * home page, with every flag false.
     */
    private val args by lazy { WebFragmentArgs.fromBundle(arguments ?: Bundle()) }

    /**
     * A full-screen page hides the action bar, so showFullScreen = true gives showActionBar =
     * false.
     */
    override val fragmentConfig: ActionBarConfig
        get() = ActionBarConfig(showActionBar = !args.showFullScreen)

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = ViewCompat.requireViewById<WebView>(view, R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = true
        webView.webViewClient = object : WebViewClient() {
            // Returning false lets the web view load the link itself; true means openLink has
            // taken it over.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = openLink(request.url)
            // By the WebViewClient contract, a null response here lets the web view fetch the
            // request normally.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest) =
                IssueContentRequestHandler.handleRequest(view.context, request.url)
        }
        // The bridges are added before loadUrl, since an added interface only appears to the page
        // from its next load on. They are tied to viewLifecycleOwner, so they are cancelled with
        // this view.
        javaScriptInterfaceFactory.addJavaScriptInterfaces(webView, viewLifecycleOwner)
        // Registration pairs with the unregister in onDestroyCustomView, which finds the same web
        // view by its id.
        webViewLifecycleManager().register(webView)
        webView.loadUrl(pageUrl())
    }

    override fun onDestroyCustomView() {
        webViewLifecycleManager().unregister(requireView().findViewById(R.id.webView))
    }

    private fun webViewLifecycleManager() = (requireActivity().application as PurpleApplication).webViewLifecycleManager

    /**
     * A null host never matches. The comparison ignores case. When pageUrl is a local file its
     * host is null, so only the home page host counts then.
     */
    private fun isAppPageHost(host: String?): Boolean =
        host != null && listOf(pageUrl(), getString(R.string.homePageUrl))
            .any { Uri.parse(it).host.equals(host, ignoreCase = true) }

    /**
     * The page to load: the home page, or the URL of the arguments, an app resource
     * (`resource://...`) read from its file.
     */
    private fun pageUrl(): String {
        // Without a url argument the home page is shown and no resource lookup happens.
        val url = args.url ?: return getString(R.string.homePageUrl)
        // Only the resource scheme is rewritten; any other URL loads as given.
        if (Uri.parse(url).scheme != "resource") return url
        // When no file is found for the resource, the raw resource URL is loaded unchanged.
        return resourcesManager.getResourceFile(url)?.let { Uri.fromFile(it).toString() } ?: url
    }

    /**
     * Web pages on the host of the shown page or the home page open in the web view; other links go
     * to the action URL manager, and to another app when none handles them and the arguments allow it.
     */
    private fun openLink(uri: Uri): Boolean {
        // Only http and https links on an app page host stay in the web view; every other scheme
        // or host falls through to the action URL manager.
        if ((uri.scheme == "http" || uri.scheme == "https") && isAppPageHost(uri.host)) {
            return false
        }
        // The cast requires the hosting activity to be a PurpleBaseActivity; any other activity
        // throws ClassCastException here.
        val actionUrlManager = (requireActivity() as PurpleBaseActivity).actionUrlManager
        // The launch runs in the view's lifecycle scope, so a link still being handled when the
        // view is destroyed is cancelled. An external app opens only when no handler took the URL
        // and allowOpenExternally is set.
        viewLifecycleOwner.lifecycleScope.launch {
            if (!actionUrlManager.handleActionUrl(ActionUrl(uri)) && args.allowOpenExternally) {
                ActivityUtils.openUrl(activity, uri.toString())
            }
        }
        // Returns true at once, before the manager decides, so the web view never loads these
        // links itself.
        return true
    }
}
