/*
 * Dagger Factory that gets a SubscriptionCodesManager by handing the
 * CatalogSubscriptionCodesManager from its provider to
 * PurplePurchaseModule.provideSubscriptionCodesManager. CatalogSubscriptionCodesManagerFactory
 * builds a manager of that catalog type; create only stores the module and the provider.
 */
package purchasebindings;

import com.raltalor.purple.android.kiosk.purchases.CatalogSubscriptionCodesManager;
import com.raltalor.purple.android.kiosk.purchases.PurplePurchaseModule;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the CatalogSubscriptionCodesManager as the SubscriptionCodesManager.
 */
public final class ProvideSubscriptionCodesManagerFactory implements Factory<SubscriptionCodesManager> {
  private final PurplePurchaseModule module;
  private final Provider<CatalogSubscriptionCodesManager> catalogSubscriptionCodesManagerProvider;

  public ProvideSubscriptionCodesManagerFactory(PurplePurchaseModule module, Provider<CatalogSubscriptionCodesManager> catalogSubscriptionCodesManagerProvider) {
    this.module = module;
    this.catalogSubscriptionCodesManagerProvider = catalogSubscriptionCodesManagerProvider;
  }

  @Override
  public SubscriptionCodesManager get() {
    // The provider is read on every call, so each call may pass a newly built catalog manager when
    // its binding is unscoped.
    return provideSubscriptionCodesManager(module, catalogSubscriptionCodesManagerProvider.get());
  }

  public static ProvideSubscriptionCodesManagerFactory create(PurplePurchaseModule module, Provider<CatalogSubscriptionCodesManager> catalogSubscriptionCodesManagerProvider) {
    return new ProvideSubscriptionCodesManagerFactory(module, catalogSubscriptionCodesManagerProvider);
  }

  public static SubscriptionCodesManager provideSubscriptionCodesManager(PurplePurchaseModule instance, CatalogSubscriptionCodesManager catalogSubscriptionCodesManager) {
    // A null from the module raises a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionCodesManager(catalogSubscriptionCodesManager));
  }
}
