/*
 * Dagger Factory that gets the CatalogPurchasesManager from
 * PurplePurchaseModule.provideCatalogPurchasesManager. It holds the module itself and seven
 * providers: application, environment, GraphQL catalog, billing data source, persistent data,
 * entitlements and tracking. get reads each provider once per call and passes the values, in that
 * order, to the static method, which forwards them to the module and rejects a null result.
 * ProvidePurchasesManagerFactory takes a CatalogPurchasesManager and exposes it as the
 * KioskPurchasesManager.
 */
package purchasebindings;

import android.app.Application;
import app.billing.BillingDataSource;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purchases.CatalogPurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.PurplePurchaseModule;
import com.raltalor.purple.android.tracking.TrackingManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import environment.EnvironmentManager;
import javax.inject.Provider;
import persistence.PersistentDataService;

/**
 * Supplies the CatalogPurchasesManager that PurplePurchaseModule builds from billing and catalog.
 */
public final class ProvideCatalogPurchasesManagerFactory implements Factory<CatalogPurchasesManager> {
  /**
   * Held directly rather than through a provider, so one module instance serves every call of get.
   */
  private final PurplePurchaseModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<EnvironmentManager> environmentManagerProvider;
  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;
  /**
   * Provides the BillingDataSource, the type that ProvideBillingDataSourceFactory supplies.
   */
  private final Provider<BillingDataSource> billingDataSourceProvider;
  private final Provider<PersistentDataService> persistentDataServiceProvider;
  private final Provider<EntitlementManager> entitlementManagerProvider;
  private final Provider<TrackingManager> trackingManagerProvider;

  public ProvideCatalogPurchasesManagerFactory(PurplePurchaseModule module, Provider<Application> applicationProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<BillingDataSource> billingDataSourceProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<TrackingManager> trackingManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.billingDataSourceProvider = billingDataSourceProvider;
    this.persistentDataServiceProvider = persistentDataServiceProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  @Override
  public CatalogPurchasesManager get() {
    // Each call reads all seven providers before the module runs, so a provider that creates
    // instances yields fresh ones for every manager built here.
    return provideCatalogPurchasesManager(module, applicationProvider.get(), environmentManagerProvider.get(), catalogRepositoryProvider.get(), billingDataSourceProvider.get(), persistentDataServiceProvider.get(), entitlementManagerProvider.get(), trackingManagerProvider.get());
  }

  /**
   * Only stores the arguments; no provider is read until get runs.
   */
  public static ProvideCatalogPurchasesManagerFactory create(PurplePurchaseModule module, Provider<Application> applicationProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<BillingDataSource> billingDataSourceProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<TrackingManager> trackingManagerProvider) {
    return new ProvideCatalogPurchasesManagerFactory(module, applicationProvider, environmentManagerProvider, catalogRepositoryProvider, billingDataSourceProvider, persistentDataServiceProvider, entitlementManagerProvider, trackingManagerProvider);
  }

  public static CatalogPurchasesManager provideCatalogPurchasesManager(PurplePurchaseModule instance, Application application, EnvironmentManager environmentManager, GraphQLCatalogRepository catalogRepository, BillingDataSource billingDataSource, PersistentDataService persistentDataService, EntitlementManager entitlementManager, TrackingManager trackingManager) {
    // The module's result goes through checkNotNullFromProvides, which throws a
    // NullPointerException on null rather than passing it on.
    return Preconditions.checkNotNullFromProvides(instance.provideCatalogPurchasesManager(application, environmentManager, catalogRepository, billingDataSource, persistentDataService, entitlementManager, trackingManager));
  }
}
