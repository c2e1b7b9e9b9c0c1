/*
 * Builds the twelve bridges a page calls into for one web view and ties their end to a lifecycle.
 * addJavaScriptInterfaces makes a fresh bridge of each kind from the services held here. It
 * registers each on the web view under its map key, which becomes the name of the JavaScript
 * object the page calls, then watches the owner so every bridge of that call is cancelled
 * together. All bridges share the one dispatcherProvider; the media and slider bridges also share
 * coroutineScope. The settingsDataStore parameter is not kept as a property, and no bridge is
 * given it.
 */
package com.raltalor.purple.android.ui.web

import account.AccountService
import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.content.IssueLookup
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.bookmarks.BookmarkManager
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.KioskStore
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager
import com.raltalor.purple.android.resources.AppResourcesManager
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterface
import com.raltalor.purple.android.ui.web.bookmark.BookmarkJavaScriptInterface
import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface
import com.raltalor.purple.android.ui.web.consent.ConsentJavaScriptInterface
import com.raltalor.purple.android.ui.web.discussion.DiscussionJavaScriptInterface
import com.raltalor.purple.android.ui.web.edition.EditionJavaScriptInterface
import com.raltalor.purple.android.ui.web.email.EmailJavaScriptInterface
import com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterface
import com.raltalor.purple.android.ui.web.purchase.PurchaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.sharing.SharingJavaScriptInterface
import com.raltalor.purple.android.ui.web.slider.SliderJavaScriptInterface
import com.raltalor.purple.android.ui.web.tracking.TrackingJavaScriptInterface
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import metadata.MetadataManager

/**
 * Makes the JavaScript bridges of the app's web pages (catalog home, onboarding, login) for one
 * web view.
 */
class WebJavaScriptInterfaceFactory(
    private val accountService: AccountService,
    private val actionUrlManager: ActionUrlManager,
    private val resourcesManager: AppResourcesManager,
    private val bookmarkManager: BookmarkManager,
    private val connectivityService: ConnectivityService,
    private val consentManagementPlatform: ConsentManagementPlatform,
    private val dispatcherProvider: DispatcherProvider,
    private val downloadableIssueService: IssueLookup,
    private val entitlementManager: EntitlementManager,
    private val catalogRepository: GraphQLCatalogRepository,
    private val issueCleanupManager: IssueCleanupManager,
    private val issueContentManager: IssueContentManager,
    private val kioskContext: KioskContext,
    private val kioskManager: KioskStore,
    private val purchasesManager: KioskPurchasesManager,
    settingsDataStore: MetadataManager,
    private val subscriptionCodesManager: SubscriptionCodesManager,
    private val trackingManager: TrackingManager,
    private val sharingManager: SharingManager,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Adds the bridges to [webView], each under the name the page reaches it by; they are cancelled
     * when [owner] (the page's view) is destroyed.
     */
    @SuppressLint("JavascriptInterface")
    fun addJavaScriptInterfaces(webView: WebView, owner: LifecycleOwner) = mapOf(
        "app" to AppJavaScriptInterface(webView, dispatcherProvider, connectivityService, actionUrlManager),
        "bookmark" to BookmarkJavaScriptInterface(webView, dispatcherProvider, bookmarkManager),
        "catalog" to CatalogJavaScriptInterface(
            webView, dispatcherProvider, catalogRepository, kioskManager, issueContentManager, purchasesManager,
            subscriptionCodesManager, entitlementManager, issueCleanupManager, connectivityService, accountService
        ),
        "consent" to ConsentJavaScriptInterface(webView, dispatcherProvider, actionUrlManager, consentManagementPlatform),
        "discussion" to DiscussionJavaScriptInterface(
            webView, dispatcherProvider, kioskContext, connectivityService, downloadableIssueService, trackingManager
        ),
        "edition" to EditionJavaScriptInterface(webView, dispatcherProvider, entitlementManager),
        "email" to EmailJavaScriptInterface(webView, dispatcherProvider),
        "media" to MediaJavaScriptInterface(webView, dispatcherProvider, resourcesManager, issueContentManager, coroutineScope),
        "purchase" to PurchaseJavaScriptInterface(
            webView, dispatcherProvider, purchasesManager, subscriptionCodesManager, connectivityService
        ),
        "sharing" to SharingJavaScriptInterface(webView, dispatcherProvider, sharingManager),
        "slider" to SliderJavaScriptInterface(webView, dispatcherProvider, coroutineScope),
        "tracking" to TrackingJavaScriptInterface(webView, dispatcherProvider, trackingManager)
    ).let { bridges ->
        bridges.forEach { (name, bridge) -> webView.addJavascriptInterface(bridge, name) }
        // Observes the owner passed in, which in WebFragment is viewLifecycleOwner, so the cancel
        // runs when the fragment's view is destroyed, not the fragment. The observer captures only
        // this call's bridges map, so a later call for a new view gets its own observer and its
        // own set of bridges.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Every bridge in the map is cancelled in insertion order, app first and tracking
            // last. Only cancel() is called: the bridges stay added to the web view, since nothing
            // here calls removeJavascriptInterface.
            override fun onDestroy(owner: LifecycleOwner) = bridges.values.forEach { it.cancel() }
        })
    }
}
