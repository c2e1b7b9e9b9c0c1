/*
 * Builds a PurpleKioskActionUrlHandler from the environment, kiosk preferences, the action URL
 * manager, the purchases manager and dispatchers. get resolves the five providers in order and
 * passes the values to newInstance, which calls the handler's constructor in that same order.
 */
package kioskcore;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.kiosk.PurpleKioskActionUrlHandler;
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import environment.EnvironmentManager;
import javax.inject.Provider;

/**
 * Builds the PurpleKioskActionUrlHandler from the environment, kiosk preferences and purchases.
 */
public final class PurpleKioskActionUrlHandlerFactory implements Factory<PurpleKioskActionUrlHandler> {
  private final Provider<EnvironmentManager> environmentManagerProvider;
  private final Provider<KioskPreferences> kioskPreferencesProvider;
  private final Provider<ActionUrlManager> actionUrlManagerProvider;
  private final Provider<KioskPurchasesManager> purchasesManagerProvider;
  /**
   * Although named like the others, this field is a Provider of DispatcherProvider; calling get on
   * it returns the DispatcherProvider that the handler receives.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  public PurpleKioskActionUrlHandlerFactory(Provider<EnvironmentManager> environmentManagerProvider, Provider<KioskPreferences> kioskPreferencesProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<DispatcherProvider> dispatcherProvider) {
    this.environmentManagerProvider = environmentManagerProvider;
    this.kioskPreferencesProvider = kioskPreferencesProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.purchasesManagerProvider = purchasesManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PurpleKioskActionUrlHandler get() {
    // Each call constructs a separate handler, so any state a handler keeps is not shared between
    // two get calls.
    return newInstance(environmentManagerProvider.get(), kioskPreferencesProvider.get(), actionUrlManagerProvider.get(), purchasesManagerProvider.get(), dispatcherProvider.get());
  }

  /**
   * Only records the providers; none of the five services is requested until get.
   */
  public static PurpleKioskActionUrlHandlerFactory create(Provider<EnvironmentManager> environmentManagerProvider, Provider<KioskPreferences> kioskPreferencesProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<DispatcherProvider> dispatcherProvider) {
    return new PurpleKioskActionUrlHandlerFactory(environmentManagerProvider, kioskPreferencesProvider, actionUrlManagerProvider, purchasesManagerProvider, dispatcherProvider);
  }

  public static PurpleKioskActionUrlHandler newInstance(EnvironmentManager environmentManager, KioskPreferences kioskPreferences, ActionUrlManager actionUrlManager, KioskPurchasesManager purchasesManager, DispatcherProvider dispatcherProvider) {
    // Arguments map to the constructor by position, so reordering the handler's parameters means
    // reordering this call and get too.
    return new PurpleKioskActionUrlHandler(environmentManager, kioskPreferences, actionUrlManager, purchasesManager, dispatcherProvider);
  }
}
