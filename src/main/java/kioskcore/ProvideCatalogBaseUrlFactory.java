/*
 * Supplies the catalog server's base HttpUrl by delegating to CatalogModule.provideServerUrl with
 * the resolved EnvironmentManager. The module instance is held directly, while the
 * EnvironmentManager stays behind a Provider and is resolved on each get.
 */
package kioskcore;

import com.raltalor.purple.android.kiosk.CatalogModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import environment.EnvironmentManager;
import javax.inject.Provider;
import okhttp3.HttpUrl;

/**
 * Supplies the catalog's GraphQL URL, which CatalogModule reads from the EnvironmentManager.
 */
public final class ProvideCatalogBaseUrlFactory implements Factory<HttpUrl> {
  private final CatalogModule module;
  private final Provider<EnvironmentManager> environmentManagerProvider;

  public ProvideCatalogBaseUrlFactory(CatalogModule module, Provider<EnvironmentManager> environmentManagerProvider) {
    this.module = module;
    this.environmentManagerProvider = environmentManagerProvider;
  }

  @Override
  public HttpUrl get() {
    return provideServerUrl(module, environmentManagerProvider.get());
  }

  public static ProvideCatalogBaseUrlFactory create(CatalogModule module, Provider<EnvironmentManager> environmentManagerProvider) {
    return new ProvideCatalogBaseUrlFactory(module, environmentManagerProvider);
  }

  public static HttpUrl provideServerUrl(CatalogModule instance, EnvironmentManager environmentManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers of this HttpUrl never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideServerUrl(environmentManager));
  }
}
