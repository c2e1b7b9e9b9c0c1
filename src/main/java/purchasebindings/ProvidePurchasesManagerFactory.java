/*
 * Dagger Factory that gets a KioskPurchasesManager by passing the CatalogPurchasesManager from its
 * provider to PurplePurchaseModule.providePurchasesManager. The module instance is held directly;
 * create only stores its arguments.
 */
package purchasebindings;

import com.raltalor.purple.android.kiosk.purchases.CatalogPurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.PurplePurchaseModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the CatalogPurchasesManager as the KioskPurchasesManager through PurplePurchaseModule.
 */
public final class ProvidePurchasesManagerFactory implements Factory<KioskPurchasesManager> {
  private final PurplePurchaseModule module;
  private final Provider<CatalogPurchasesManager> catalogPurchasesManagerProvider;

  public ProvidePurchasesManagerFactory(PurplePurchaseModule module, Provider<CatalogPurchasesManager> catalogPurchasesManagerProvider) {
    this.module = module;
    this.catalogPurchasesManagerProvider = catalogPurchasesManagerProvider;
  }

  @Override
  public KioskPurchasesManager get() {
    // Reads the catalog manager's provider on every call; whether the same manager comes back
    // depends on how that provider is bound.
    return providePurchasesManager(module, catalogPurchasesManagerProvider.get());
  }

  public static ProvidePurchasesManagerFactory create(PurplePurchaseModule module, Provider<CatalogPurchasesManager> catalogPurchasesManagerProvider) {
    return new ProvidePurchasesManagerFactory(module, catalogPurchasesManagerProvider);
  }

  public static KioskPurchasesManager providePurchasesManager(PurplePurchaseModule instance, CatalogPurchasesManager catalogPurchasesManager) {
    // Throws a NullPointerException if the module returns null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePurchasesManager(catalogPurchasesManager));
  }
}
