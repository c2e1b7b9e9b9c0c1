/*
 * Supplies the CatalogService by passing CatalogModule.provideQueryProvider a mix of resolved
 * values and unresolved Providers. The Application, EnvironmentManager and DeviceIdManager are
 * resolved on every get. The entitlement, subscription-code and account Providers are handed on as
 * Providers, so this factory itself never builds those services. A null result from the module is
 * turned into a NullPointerException.
 */
package kioskcore;

import account.AccountService;
import android.app.Application;
import app.catalog.model.CatalogService;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.CatalogModule;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.DeviceIdManager;
import environment.EnvironmentManager;
import javax.inject.Provider;

/**
 * Supplies the CatalogService that CatalogModule builds from the app's and the device's data.
 */
public final class ProvideCatalogClientConfigFactory implements Factory<CatalogService> {
  /**
   * Held as an instance, not a Provider, because the provide method is an instance method on the
   * module.
   */
  private final CatalogModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<EnvironmentManager> environmentManagerProvider;
  private final Provider<DeviceIdManager> deviceIdManagerProvider;
  private final Provider<EntitlementManager> entitlementManagerProvider;
  private final Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider;
  private final Provider<AccountService> accountServiceProvider;

  public ProvideCatalogClientConfigFactory(CatalogModule module, Provider<Application> applicationProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<AccountService> accountServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.subscriptionCodesManagerProvider = subscriptionCodesManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public CatalogService get() {
    // The last three arguments go on unresolved; when, if ever, they are resolved is left to the
    // module.
    return provideQueryProvider(module, applicationProvider.get(), environmentManagerProvider.get(), deviceIdManagerProvider.get(), entitlementManagerProvider, subscriptionCodesManagerProvider, accountServiceProvider);
  }

  public static ProvideCatalogClientConfigFactory create(CatalogModule module, Provider<Application> applicationProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<AccountService> accountServiceProvider) {
    return new ProvideCatalogClientConfigFactory(module, applicationProvider, environmentManagerProvider, deviceIdManagerProvider, entitlementManagerProvider, subscriptionCodesManagerProvider, accountServiceProvider);
  }

  /**
   * Static form for callers holding an explicit module and resolved first values. Its parameter
   * mix of instances and Providers must stay in step with the module method's signature.
   */
  public static CatalogService provideQueryProvider(CatalogModule instance, Application application, EnvironmentManager environmentManager, DeviceIdManager deviceIdManager, Provider<EntitlementManager> entitlementManagerProvider, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<AccountService> accountServiceProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideQueryProvider(application, environmentManager, deviceIdManager, entitlementManagerProvider, subscriptionCodesManagerProvider, accountServiceProvider));
  }
}
