/*
 * Supplies the CatalogDatabase by asking CatalogModule.provideCatalogDatabase to build it from the
 * resolved Application. Each get calls the module again, so whether one database object is shared
 * depends on how the graph scopes this binding, not on this factory.
 */
package kioskcore;

import android.app.Application;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.kiosk.CatalogModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the CatalogDatabase that CatalogModule builds from the Application.
 */
public final class ProvideCatalogDatabaseFactory implements Factory<CatalogDatabase> {
  private final CatalogModule module;
  private final Provider<Application> applicationProvider;

  public ProvideCatalogDatabaseFactory(CatalogModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CatalogDatabase get() {
    return provideCatalogDatabase(module, applicationProvider.get());
  }

  public static ProvideCatalogDatabaseFactory create(CatalogModule module, Provider<Application> applicationProvider) {
    return new ProvideCatalogDatabaseFactory(module, applicationProvider);
  }

  public static CatalogDatabase provideCatalogDatabase(CatalogModule instance, Application application) {
    // A null result from the module becomes a NullPointerException here instead of reaching users
    // of the database.
    return Preconditions.checkNotNullFromProvides(instance.provideCatalogDatabase(application));
  }
}
