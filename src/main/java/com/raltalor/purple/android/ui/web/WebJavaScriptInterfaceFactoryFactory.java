/*
 * A Dagger Factory that builds WebJavaScriptInterfaceFactory from twenty providers, one per
 * constructor parameter. create and the constructor only store the providers. Each get resolves
 * all of them at that moment and passes the instances to newInstance, which calls the Kotlin
 * constructor. The field comments below name the bridges each service ends up in, as
 * addJavaScriptInterfaces builds them.
 */
package com.raltalor.purple.android.ui.web;

import account.AccountService;
import app.content.IssueLookup;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.bookmarks.BookmarkManager;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskStore;
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.resources.AppResourcesManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import metadata.MetadataManager;

/**
 * Builds the WebJavaScriptInterfaceFactory, which makes the pages' bridges, from their services.
 */
public final class WebJavaScriptInterfaceFactoryFactory implements Factory<WebJavaScriptInterfaceFactory> {
  /**
   * Feeds only the catalog bridge.
   */
  private final Provider<AccountService> accountServiceProvider;
  /**
   * Feeds the app and consent bridges.
   */
  private final Provider<ActionUrlManager> actionUrlManagerProvider;
  /**
   * Feeds only the media bridge.
   */
  private final Provider<AppResourcesManager> resourcesManagerProvider;
  /**
   * Feeds only the bookmark bridge.
   */
  private final Provider<BookmarkManager> bookmarkManagerProvider;
  /**
   * Feeds the app, catalog, discussion and purchase bridges.
   */
  private final Provider<ConnectivityService> connectivityServiceProvider;
  /**
   * Feeds only the consent bridge.
   */
  private final Provider<ConsentManagementPlatform> consentManagementPlatformProvider;
  /**
   * Feeds all twelve bridges, each of which takes the dispatcher provider right after the web
   * view.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  /**
   * The IssueLookup here is named downloadableIssueService in the built factory and feeds only the
   * discussion bridge.
   */
  private final Provider<IssueLookup> downloadableIssueServiceProvider;
  /**
   * Feeds the catalog and edition bridges.
   */
  private final Provider<EntitlementManager> entitlementManagerProvider;
  /**
   * Feeds only the catalog bridge.
   */
  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;
  /**
   * Feeds only the catalog bridge.
   */
  private final Provider<IssueCleanupManager> issueCleanupManagerProvider;
  /**
   * Feeds the catalog and media bridges.
   */
  private final Provider<IssueContentManager> issueContentManagerProvider;
  /**
   * Feeds only the discussion bridge.
   */
  private final Provider<KioskContext> kioskContextProvider;
  /**
   * The KioskStore here is named kioskManager in the built factory and feeds only the catalog
   * bridge.
   */
  private final Provider<KioskStore> kioskManagerProvider;
  /**
   * Feeds the catalog and purchase bridges.
   */
  private final Provider<KioskPurchasesManager> purchasesManagerProvider;
  /**
   * Resolved and passed to the constructor like the others, but no bridge is built from it.
   */
  private final Provider<MetadataManager> settingsDataStoreProvider;
  /**
   * Feeds the catalog and purchase bridges.
   */
  private final Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider;
  /**
   * Feeds the discussion and tracking bridges.
   */
  private final Provider<TrackingManager> trackingManagerProvider;
  /**
   * Feeds only the sharing bridge.
   */
  private final Provider<SharingManager> sharingManagerProvider;
  /**
   * Feeds the media and slider bridges. The built factory holds this one scope, so every media and
   * slider bridge it makes shares it, across all web views it serves.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Stores the providers without calling get, so building this factory resolves no service yet.
   */
  public WebJavaScriptInterfaceFactoryFactory(Provider<AccountService> accountServiceProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<AppResourcesManager> resourcesManagerProvider, Provider<BookmarkManager> bookmarkManagerProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<ConsentManagementPlatform> consentManagementPlatformProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<IssueLookup> downloadableIssueServiceProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<IssueCleanupManager> issueCleanupManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<KioskContext> kioskContextProvider, Provider<KioskStore> kioskManagerProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<MetadataManager> settingsDataStoreProvider, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<TrackingManager> trackingManagerProvider, Provider<SharingManager> sharingManagerProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.consentManagementPlatformProvider = consentManagementPlatformProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.issueCleanupManagerProvider = issueCleanupManagerProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.kioskContextProvider = kioskContextProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.purchasesManagerProvider = purchasesManagerProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
    this.subscriptionCodesManagerProvider = subscriptionCodesManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.sharingManagerProvider = sharingManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public WebJavaScriptInterfaceFactory get() {
    // Resolves every provider in constructor order on each call, so each get yields a new
    // WebJavaScriptInterfaceFactory; whether the services inside are shared depends on each
    // provider's binding. The Kotlin constructor rejects a null from any provider, since none of
    // its parameters is nullable.
    return newInstance(accountServiceProvider.get(), actionUrlManagerProvider.get(), resourcesManagerProvider.get(), bookmarkManagerProvider.get(), connectivityServiceProvider.get(), consentManagementPlatformProvider.get(), dispatcherProviderProvider.get(), downloadableIssueServiceProvider.get(), entitlementManagerProvider.get(), catalogRepositoryProvider.get(), issueCleanupManagerProvider.get(), issueContentManagerProvider.get(), kioskContextProvider.get(), kioskManagerProvider.get(), purchasesManagerProvider.get(), settingsDataStoreProvider.get(), subscriptionCodesManagerProvider.get(), trackingManagerProvider.get(), sharingManagerProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Static entry that only calls the constructor; the parameters keep the same order as the
   * fields.
   */
  public static WebJavaScriptInterfaceFactoryFactory create(Provider<AccountService> accountServiceProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<AppResourcesManager> resourcesManagerProvider, Provider<BookmarkManager> bookmarkManagerProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<ConsentManagementPlatform> consentManagementPlatformProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<IssueLookup> downloadableIssueServiceProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<IssueCleanupManager> issueCleanupManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<KioskContext> kioskContextProvider, Provider<KioskStore> kioskManagerProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<MetadataManager> settingsDataStoreProvider, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<TrackingManager> trackingManagerProvider, Provider<SharingManager> sharingManagerProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new WebJavaScriptInterfaceFactoryFactory(accountServiceProvider, actionUrlManagerProvider, resourcesManagerProvider, bookmarkManagerProvider, connectivityServiceProvider, consentManagementPlatformProvider, dispatcherProviderProvider, downloadableIssueServiceProvider, entitlementManagerProvider, catalogRepositoryProvider, issueCleanupManagerProvider, issueContentManagerProvider, kioskContextProvider, kioskManagerProvider, purchasesManagerProvider, settingsDataStoreProvider, subscriptionCodesManagerProvider, trackingManagerProvider, sharingManagerProvider, coroutineScopeProvider);
  }

  /**
   * Builds from ready instances with no providers involved. The arguments must stay in the Kotlin
   * constructor's order, because that order alone decides which service each parameter receives.
   */
  public static WebJavaScriptInterfaceFactory newInstance(AccountService accountService, ActionUrlManager actionUrlManager, AppResourcesManager resourcesManager, BookmarkManager bookmarkManager, ConnectivityService connectivityService, ConsentManagementPlatform consentManagementPlatform, DispatcherProvider dispatcherProvider, IssueLookup downloadableIssueService, EntitlementManager entitlementManager, GraphQLCatalogRepository catalogRepository, IssueCleanupManager issueCleanupManager, IssueContentManager issueContentManager, KioskContext kioskContext, KioskStore kioskManager, KioskPurchasesManager purchasesManager, MetadataManager settingsDataStore, SubscriptionCodesManager subscriptionCodesManager, TrackingManager trackingManager, SharingManager sharingManager, CoroutineScope coroutineScope) {
    return new WebJavaScriptInterfaceFactory(accountService, actionUrlManager, resourcesManager, bookmarkManager, connectivityService, consentManagementPlatform, dispatcherProvider, downloadableIssueService, entitlementManager, catalogRepository, issueCleanupManager, issueContentManager, kioskContext, kioskManager, purchasesManager, settingsDataStore, subscriptionCodesManager, trackingManager, sharingManager, coroutineScope);
  }
}
