/*
 * Dagger Factory that builds a CatalogSubscriptionCodesManager from the GraphQL catalog
 * repository, the persistent data service and the tracking manager. get reads one value from each
 * provider and passes them to newInstance, which calls the constructor; create only wraps the
 * providers. ProvideSubscriptionCodesManagerFactory takes a manager of this type as its input.
 */
package purchasebindings;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.kiosk.purchases.CatalogSubscriptionCodesManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import persistence.PersistentDataService;

/**
 * Builds the CatalogSubscriptionCodesManager from the catalog, persistent data and tracking.
 */
public final class CatalogSubscriptionCodesManagerFactory implements Factory<CatalogSubscriptionCodesManager> {
  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;
  private final Provider<PersistentDataService> persistentDataServiceProvider;
  private final Provider<TrackingManager> trackingManagerProvider;

  public CatalogSubscriptionCodesManagerFactory(Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<TrackingManager> trackingManagerProvider) {
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.persistentDataServiceProvider = persistentDataServiceProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  @Override
  public CatalogSubscriptionCodesManager get() {
    // Every call builds a new manager; the providers decide whether its dependencies are shared.
    return newInstance(catalogRepositoryProvider.get(), persistentDataServiceProvider.get(), trackingManagerProvider.get());
  }

  public static CatalogSubscriptionCodesManagerFactory create(Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<TrackingManager> trackingManagerProvider) {
    return new CatalogSubscriptionCodesManagerFactory(catalogRepositoryProvider, persistentDataServiceProvider, trackingManagerProvider);
  }

  /**
   * Arguments are passed in the constructor's order: catalog repository, persistent data,
   * tracking. This static form builds a manager without providers.
   */
  public static CatalogSubscriptionCodesManager newInstance(GraphQLCatalogRepository catalogRepository, PersistentDataService persistentDataService, TrackingManager trackingManager) {
    return new CatalogSubscriptionCodesManager(catalogRepository, persistentDataService, trackingManager);
  }
}
