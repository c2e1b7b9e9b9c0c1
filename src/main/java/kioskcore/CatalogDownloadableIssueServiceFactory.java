/*
 * Creates the CatalogDownloadableIssueService for injection from a catalog repository provider and
 * a dispatcher provider, resolving both only when get is called.
 */
package kioskcore;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.kiosk.CatalogDownloadableIssueService;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds the CatalogDownloadableIssueService from the GraphQLCatalogRepository and dispatchers.
 */
public final class CatalogDownloadableIssueServiceFactory implements Factory<CatalogDownloadableIssueService> {
  /**
   * Held unresolved until get, so building the factory requests neither service.
   */
  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public CatalogDownloadableIssueServiceFactory(Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  /**
   * Each call resolves both providers and constructs a new service.
   */
  @Override
  public CatalogDownloadableIssueService get() {
    return newInstance(catalogRepositoryProvider.get(), dispatcherProviderProvider.get());
  }

  public static CatalogDownloadableIssueServiceFactory create(Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new CatalogDownloadableIssueServiceFactory(catalogRepositoryProvider, dispatcherProviderProvider);
  }

  /**
   * Builds the service directly from objects already at hand, in the constructor's argument order.
   */
  public static CatalogDownloadableIssueService newInstance(GraphQLCatalogRepository catalogRepository, DispatcherProvider dispatcherProvider) {
    return new CatalogDownloadableIssueService(catalogRepository, dispatcherProvider);
  }
}
