/*
 * Supplies the CatalogSynchronizer through CatalogModule.provideCatalogSynchronizerInterface. That
 * method receives the GraphQLCatalogSynchronizer Provider itself rather than a built synchronizer.
 * get therefore never resolves the Provider and leaves it to the module to decide when the
 * GraphQLCatalogSynchronizer is obtained.
 */
package kioskcore;

import com.raltalor.purple.android.catalog.CatalogSynchronizer;
import com.raltalor.purple.android.catalog.GraphQLCatalogSynchronizer;
import com.raltalor.purple.android.kiosk.CatalogModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the GraphQLCatalogSynchronizer as the CatalogSynchronizer through CatalogModule.
 */
public final class ProvideCatalogSynchronizerFactory implements Factory<CatalogSynchronizer> {
  private final CatalogModule module;
  /**
   * Kept as a Provider and forwarded as one.
   */
  private final Provider<GraphQLCatalogSynchronizer> graphQLCatalogSynchronizerProvider;

  public ProvideCatalogSynchronizerFactory(CatalogModule module, Provider<GraphQLCatalogSynchronizer> graphQLCatalogSynchronizerProvider) {
    this.module = module;
    this.graphQLCatalogSynchronizerProvider = graphQLCatalogSynchronizerProvider;
  }

  @Override
  public CatalogSynchronizer get() {
    return provideCatalogSynchronizerInterface(module, graphQLCatalogSynchronizerProvider);
  }

  public static ProvideCatalogSynchronizerFactory create(CatalogModule module, Provider<GraphQLCatalogSynchronizer> graphQLCatalogSynchronizerProvider) {
    return new ProvideCatalogSynchronizerFactory(module, graphQLCatalogSynchronizerProvider);
  }

  public static CatalogSynchronizer provideCatalogSynchronizerInterface(CatalogModule instance, Provider<GraphQLCatalogSynchronizer> graphQLCatalogSynchronizerProvider) {
    // A null return from the module throws a NullPointerException rather than reaching callers of
    // CatalogSynchronizer.
    return Preconditions.checkNotNullFromProvides(instance.provideCatalogSynchronizerInterface(graphQLCatalogSynchronizerProvider));
  }
}
