/*
 * Wires a DefaultKioskManager for the dependency graph from thirteen Providers. The constructor
 * and create only store the Providers, and nothing is resolved until get runs. get calls get on
 * every Provider and passes the results to newInstance, the single place where the values are
 * mapped onto the DefaultKioskManager constructor. Each get call builds a new manager, so any
 * sharing between callers depends on how this binding is scoped in the graph, not on this class.
 * The field names do not always match their types: the IssueLookup travels under the
 * downloadableIssueService name.
 */
package kioskcore;

import account.AccountService;
import android.app.Application;
import app.content.IssueLookup;
import app.lifecycle.LifecycleStateProvider;
import com.raltalor.purple.android.bookmarks.SoftBookmarkManager;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.DefaultKioskManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;
import persistence.PersistentDataService;

/**
 * Builds the DefaultKioskManager from the catalog and app services; the SoftBookmarkManager goes unused.
 */
public final class DefaultKioskManagerFactory implements Factory<DefaultKioskManager> {
  /**
   * Providers are held rather than instances, so every dependency is resolved inside get and again
   * on each call.
   */
  private final Provider<AccountService> accountServiceProvider;
  private final Provider<KioskPurchasesManager> purchasesManagerProvider;
  private final Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider;
  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;
  /**
   * Typed LifecycleStateProvider and passed on as the appLifecycleService argument.
   */
  private final Provider<LifecycleStateProvider> appLifecycleServiceProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<IssueContentManager> issueContentManagerProvider;
  private final Provider<EntitlementManager> entitlementManagerProvider;
  private final Provider<SoftBookmarkManager> bookmarkPreferencesProvider;
  /**
   * Supplies the IssueLookup that reaches DefaultKioskManager as its downloadableIssueService
   * argument; ProvideDownloadableIssueServiceFactory is the factory in this package that yields
   * that type.
   */
  private final Provider<IssueLookup> downloadableIssueServiceProvider;
  private final Provider<TrackingManager> trackingManagerProvider;
  /**
   * A Provider of the DispatcherProvider, so get calls get once to obtain the DispatcherProvider
   * itself, not a dispatcher.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  private final Provider<PersistentDataService> persistentDataServiceProvider;

  /**
   * Only stores the Providers; no Provider is called here, so creating the factory never builds
   * any dependency.
   */
  public DefaultKioskManagerFactory(Provider<AccountService> accountServiceProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<LifecycleStateProvider> appLifecycleServiceProvider, Provider<Application> applicationProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<SoftBookmarkManager> bookmarkPreferencesProvider, Provider<IssueLookup> downloadableIssueServiceProvider, Provider<TrackingManager> trackingManagerProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<PersistentDataService> persistentDataServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.purchasesManagerProvider = purchasesManagerProvider;
    this.subscriptionCodesManagerProvider = subscriptionCodesManagerProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.appLifecycleServiceProvider = appLifecycleServiceProvider;
    this.applicationProvider = applicationProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.bookmarkPreferencesProvider = bookmarkPreferencesProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.persistentDataServiceProvider = persistentDataServiceProvider;
  }

  @Override
  public DefaultKioskManager get() {
    // Resolves every Provider on each call, in argument order. An exception from any Provider
    // propagates, and no manager is built.
    return newInstance(accountServiceProvider.get(), purchasesManagerProvider.get(), subscriptionCodesManagerProvider.get(), catalogRepositoryProvider.get(), appLifecycleServiceProvider.get(), applicationProvider.get(), issueContentManagerProvider.get(), entitlementManagerProvider.get(), bookmarkPreferencesProvider.get(), downloadableIssueServiceProvider.get(), trackingManagerProvider.get(), dispatcherProviderProvider.get(), persistentDataServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor; the graph can keep the returned factory and call get
   * whenever a manager is needed.
   */
  public static DefaultKioskManagerFactory create(Provider<AccountService> accountServiceProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<LifecycleStateProvider> appLifecycleServiceProvider, Provider<Application> applicationProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<SoftBookmarkManager> bookmarkPreferencesProvider, Provider<IssueLookup> downloadableIssueServiceProvider, Provider<TrackingManager> trackingManagerProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<PersistentDataService> persistentDataServiceProvider) {
    return new DefaultKioskManagerFactory(accountServiceProvider, purchasesManagerProvider, subscriptionCodesManagerProvider, catalogRepositoryProvider, appLifecycleServiceProvider, applicationProvider, issueContentManagerProvider, entitlementManagerProvider, bookmarkPreferencesProvider, downloadableIssueServiceProvider, trackingManagerProvider, dispatcherProviderProvider, persistentDataServiceProvider);
  }

  /**
   * Lets callers that already hold resolved instances build the manager directly; get funnels
   * through here as well, so both paths construct it the same way.
   */
  public static DefaultKioskManager newInstance(AccountService accountService, KioskPurchasesManager purchasesManager, SubscriptionCodesManager subscriptionCodesManager, GraphQLCatalogRepository catalogRepository, LifecycleStateProvider appLifecycleService, Application application, IssueContentManager issueContentManager, EntitlementManager entitlementManager, SoftBookmarkManager bookmarkPreferences, IssueLookup downloadableIssueService, TrackingManager trackingManager, DispatcherProvider dispatcherProvider, PersistentDataService persistentDataService) {
    // Arguments are positional. A change to the order or count of the DefaultKioskManager
    // constructor's parameters has to be mirrored here. A new dependency also needs a field, a
    // constructor parameter and a create parameter.
    return new DefaultKioskManager(accountService, purchasesManager, subscriptionCodesManager, catalogRepository, appLifecycleService, application, issueContentManager, entitlementManager, downloadableIssueService, trackingManager, dispatcherProvider, persistentDataService);
  }
}
