/*
 * Creates a catalog JavaScript bridge for a given WebView. The caller passes the WebView at each
 * get, while the ten catalog, kiosk, purchase, entitlement, cleanup, connectivity and account
 * services come from providers held since construction. get resolves every provider, then hands
 * everything to newInstance, which passes the eleven arguments to the CatalogJavaScriptInterface
 * constructor in the same order. The class implements no Factory interface, and its get takes the
 * WebView as an argument.
 */
package diagnosticbridge;

import account.AccountService;
import android.webkit.WebView;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskStore;
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager;
import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds a WebView's diagnostic bridge, a CatalogJavaScriptInterface, from the catalog services.
 */
public final class DiagnosticJavaScriptInterfaceFactory {
  /**
   * There is one provider for each service of the bridge. Each is resolved anew on every get, so
   * one factory serves any number of WebViews.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;
  /**
   * This field is typed KioskStore although it is named for the kiosk manager; it fills the
   * constructor's kioskManager slot.
   */
  private final Provider<KioskStore> kioskManagerProvider;
  private final Provider<IssueContentManager> issueContentManagerProvider;
  private final Provider<KioskPurchasesManager> purchasesManagerProvider;
  private final Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider;
  private final Provider<EntitlementManager> entitlementManagerProvider;
  private final Provider<IssueCleanupManager> issueCleanupManagerProvider;
  private final Provider<ConnectivityService> connectivityServiceProvider;
  private final Provider<AccountService> accountServiceProvider;

  /**
   * Only stores the providers; no service is created until get is called.
   */
  public DiagnosticJavaScriptInterfaceFactory(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<KioskStore> kioskManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<IssueCleanupManager> issueCleanupManagerProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<AccountService> accountServiceProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.purchasesManagerProvider = purchasesManagerProvider;
    this.subscriptionCodesManagerProvider = subscriptionCodesManagerProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.issueCleanupManagerProvider = issueCleanupManagerProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  /**
   * Builds a new bridge bound to webView on every call, so two WebViews never share a bridge made
   * here.
   */
  public CatalogJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get(), catalogRepositoryProvider.get(), kioskManagerProvider.get(), issueContentManagerProvider.get(), purchasesManagerProvider.get(), subscriptionCodesManagerProvider.get(), entitlementManagerProvider.get(), issueCleanupManagerProvider.get(), connectivityServiceProvider.get(), accountServiceProvider.get());
  }

  /**
   * Static entry point that only calls the constructor, with the same ten providers in the same
   * order.
   */
  public static DiagnosticJavaScriptInterfaceFactory create(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<KioskStore> kioskManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<IssueCleanupManager> issueCleanupManagerProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<AccountService> accountServiceProvider) {
    return new DiagnosticJavaScriptInterfaceFactory(dispatcherProviderProvider, catalogRepositoryProvider, kioskManagerProvider, issueContentManagerProvider, purchasesManagerProvider, subscriptionCodesManagerProvider, entitlementManagerProvider, issueCleanupManagerProvider, connectivityServiceProvider, accountServiceProvider);
  }

  /**
   * The argument order must match the CatalogJavaScriptInterface constructor; any change to that
   * constructor has to be mirrored here, in get and in create.
   */
  public static CatalogJavaScriptInterface newInstance(WebView webView, DispatcherProvider dispatcherProvider, GraphQLCatalogRepository catalogRepository, KioskStore kioskManager, IssueContentManager issueContentManager, KioskPurchasesManager purchasesManager, SubscriptionCodesManager subscriptionCodesManager, EntitlementManager entitlementManager, IssueCleanupManager issueCleanupManager, ConnectivityService connectivityService, AccountService accountService) {
    return new CatalogJavaScriptInterface(webView, dispatcherProvider, catalogRepository, kioskManager, issueContentManager, purchasesManager, subscriptionCodesManager, entitlementManager, issueCleanupManager, connectivityService, accountService);
  }
}
