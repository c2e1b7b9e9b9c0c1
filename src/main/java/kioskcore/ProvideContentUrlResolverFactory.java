/*
 * Supplies the PackageBundleRequestFactory by resolving a CatalogContentUrlResolver and passing it
 * to CatalogModule.provideCatalogUrlProvider. CatalogContentUrlResolver is not imported, so it is
 * the class of that name in this same package. A null from the module is rejected with a
 * NullPointerException.
 */
package kioskcore;

import app.content.PackageBundleRequestFactory;
import com.raltalor.purple.android.kiosk.CatalogModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the CatalogContentUrlResolver as the PackageBundleRequestFactory through CatalogModule.
 */
public final class ProvideContentUrlResolverFactory implements Factory<PackageBundleRequestFactory> {
  private final CatalogModule module;
  private final Provider<CatalogContentUrlResolver> catalogContentUrlResolverProvider;

  public ProvideContentUrlResolverFactory(CatalogModule module, Provider<CatalogContentUrlResolver> catalogContentUrlResolverProvider) {
    this.module = module;
    this.catalogContentUrlResolverProvider = catalogContentUrlResolverProvider;
  }

  @Override
  public PackageBundleRequestFactory get() {
    // The resolver is obtained on every get before the module is called, so a failure while
    // building it stops the call here.
    return provideCatalogUrlProvider(module, catalogContentUrlResolverProvider.get());
  }

  public static ProvideContentUrlResolverFactory create(CatalogModule module, Provider<CatalogContentUrlResolver> catalogContentUrlResolverProvider) {
    return new ProvideContentUrlResolverFactory(module, catalogContentUrlResolverProvider);
  }

  public static PackageBundleRequestFactory provideCatalogUrlProvider(CatalogModule instance, CatalogContentUrlResolver catalogContentUrlResolver) {
    return Preconditions.checkNotNullFromProvides(instance.provideCatalogUrlProvider(catalogContentUrlResolver));
  }
}
