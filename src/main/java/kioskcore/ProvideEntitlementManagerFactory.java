/*
 * Binds EntitlementManager to PurpleEntitlementManager: get resolves the concrete Provider, and
 * provide hands back that same object typed as the interface. Code that depends only on
 * EntitlementManager, like the access checker's login test, never refers to the concrete class.
 */
package kioskcore;

import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.entitlement.PurpleEntitlementManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Exposes the PurpleEntitlementManager as the EntitlementManager.
 */
public final class ProvideEntitlementManagerFactory implements Factory<EntitlementManager> {
  private final Provider<PurpleEntitlementManager> purpleEntitlementManagerProvider;

  public ProvideEntitlementManagerFactory(Provider<PurpleEntitlementManager> purpleEntitlementManagerProvider) {
    this.purpleEntitlementManagerProvider = purpleEntitlementManagerProvider;
  }

  @Override
  public EntitlementManager get() {
    return provide(purpleEntitlementManagerProvider.get());
  }

  public static ProvideEntitlementManagerFactory create(Provider<PurpleEntitlementManager> purpleEntitlementManagerProvider) {
    return new ProvideEntitlementManagerFactory(purpleEntitlementManagerProvider);
  }

  /**
   * A plain upcast with no wrapping, so identity and scoping follow the PurpleEntitlementManager
   * Provider.
   */
  public static EntitlementManager provide(PurpleEntitlementManager purpleEntitlementManager) {
    return purpleEntitlementManager;
  }
}
