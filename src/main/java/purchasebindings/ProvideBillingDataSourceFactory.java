/*
 * Dagger Factory that gets the BillingDataSource from
 * PurplePurchaseModule.provideBillingDataSource and feeds it the Application and the
 * ConnectivityService from their providers. The module instance is held directly, not through a
 * provider. ProvideCatalogPurchasesManagerFactory takes a BillingDataSource as one of its inputs.
 */
package purchasebindings;

import android.app.Application;
import app.billing.BillingDataSource;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.kiosk.purchases.PurplePurchaseModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the Google Play BillingDataSource that PurplePurchaseModule builds for the Application.
 */
public final class ProvideBillingDataSourceFactory implements Factory<BillingDataSource> {
  private final PurplePurchaseModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<ConnectivityService> connectivityServiceProvider;

  public ProvideBillingDataSourceFactory(PurplePurchaseModule module, Provider<Application> applicationProvider, Provider<ConnectivityService> connectivityServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
  }

  @Override
  public BillingDataSource get() {
    // Each call asks the module again; whether the same data source comes back depends on the
    // module and on how this factory is scoped.
    return provideBillingDataSource(module, applicationProvider.get(), connectivityServiceProvider.get());
  }

  public static ProvideBillingDataSourceFactory create(PurplePurchaseModule module, Provider<Application> applicationProvider, Provider<ConnectivityService> connectivityServiceProvider) {
    return new ProvideBillingDataSourceFactory(module, applicationProvider, connectivityServiceProvider);
  }

  public static BillingDataSource provideBillingDataSource(PurplePurchaseModule instance, Application application, ConnectivityService connectivityService) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideBillingDataSource(application, connectivityService));
  }
}
