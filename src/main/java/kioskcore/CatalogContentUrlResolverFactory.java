/*
 * Creates the CatalogContentUrlResolver for injection: create stores providers for the catalog
 * repository, the environment manager and the access checker, get resolves all three, and
 * newInstance passes them to the constructor in order.
 */
package kioskcore;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import dagger.internal.Factory;
import environment.EnvironmentManager;
import javax.inject.Provider;

/**
 * Builds the CatalogContentUrlResolver from the catalog, the environment and the access checker.
 */
public final class CatalogContentUrlResolverFactory implements Factory<CatalogContentUrlResolver> {
  /**
   * Providers are kept unresolved, so constructing the factory builds none of the three services.
   */
  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;
  private final Provider<EnvironmentManager> environmentManagerProvider;
  private final Provider<IssueAccessChecker> issueAccessCheckerProvider;

  public CatalogContentUrlResolverFactory(Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<IssueAccessChecker> issueAccessCheckerProvider) {
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.issueAccessCheckerProvider = issueAccessCheckerProvider;
  }

  /**
   * Resolves the providers on every call, returning a new resolver each time.
   */
  @Override
  public CatalogContentUrlResolver get() {
    return newInstance(catalogRepositoryProvider.get(), environmentManagerProvider.get(), issueAccessCheckerProvider.get());
  }

  public static CatalogContentUrlResolverFactory create(Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<IssueAccessChecker> issueAccessCheckerProvider) {
    return new CatalogContentUrlResolverFactory(catalogRepositoryProvider, environmentManagerProvider, issueAccessCheckerProvider);
  }

  /**
   * The argument order follows the resolver's constructor; a change there needs the same change
   * here and in get.
   */
  public static CatalogContentUrlResolver newInstance(GraphQLCatalogRepository catalogRepository, EnvironmentManager environmentManager, IssueAccessChecker issueAccessChecker) {
    return new CatalogContentUrlResolver(catalogRepository, environmentManager, issueAccessChecker);
  }
}
