/*
 * Supplies HtmlEntitlementLoginViewModel instances. get resolves the three providers at call time
 * and passes them to newInstance, so every call makes a separate view model with its own state and
 * login job. HtmlEntitlementLoginViewModelFactoryImpl calls get once for each model that
 * ViewModelProvider asks it to create.
 */
package com.raltalor.purple.android.ui.entitlement;

import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.KioskStore;
import dagger.internal.Factory;
import environment.EnvironmentManager;
import javax.inject.Provider;

/**
 * Builds the HtmlEntitlementLoginViewModel from the environment, kiosk and entitlement managers.
 */
public final class HtmlEntitlementLoginViewModelDelegateFactory implements Factory<HtmlEntitlementLoginViewModel> {
  /**
   * Providers are held instead of values, so resolution waits until get.
   */
  private final Provider<EnvironmentManager> environmentManagerProvider;
  private final Provider<KioskStore> kioskManagerProvider;
  private final Provider<EntitlementManager> entitlementManagerProvider;

  public HtmlEntitlementLoginViewModelDelegateFactory(Provider<EnvironmentManager> environmentManagerProvider, Provider<KioskStore> kioskManagerProvider, Provider<EntitlementManager> entitlementManagerProvider) {
    this.environmentManagerProvider = environmentManagerProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
  }

  @Override
  public HtmlEntitlementLoginViewModel get() {
    // Order matches the constructor: environment manager, kiosk store, entitlement manager.
    return newInstance(environmentManagerProvider.get(), kioskManagerProvider.get(), entitlementManagerProvider.get());
  }

  public static HtmlEntitlementLoginViewModelDelegateFactory create(Provider<EnvironmentManager> environmentManagerProvider, Provider<KioskStore> kioskManagerProvider, Provider<EntitlementManager> entitlementManagerProvider) {
    return new HtmlEntitlementLoginViewModelDelegateFactory(environmentManagerProvider, kioskManagerProvider, entitlementManagerProvider);
  }

  /**
   * Builds from values already at hand, bypassing the providers.
   */
  public static HtmlEntitlementLoginViewModel newInstance(EnvironmentManager environmentManager, KioskStore kioskManager, EntitlementManager entitlementManager) {
    return new HtmlEntitlementLoginViewModel(environmentManager, kioskManager, entitlementManager);
  }
}
