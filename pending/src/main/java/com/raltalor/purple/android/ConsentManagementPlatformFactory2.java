package com.raltalor.purple.android;

import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;

/**
 * Adapts the ConsentManagementPlatformFactory binding into a ConsentManagementPlatform.
 */
public final class ConsentManagementPlatformFactory2 implements Factory<ConsentManagementPlatform> {
  private final Provider<ConsentManagementPlatformFactory> factoryProvider;

  public ConsentManagementPlatformFactory2(
      Provider<ConsentManagementPlatformFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ConsentManagementPlatform get() {
    // The factory is fetched on each call, so each get() may yield a distinct platform object
    // unless the binding is scoped.
    return provideConsentManagementPlatform(factoryProvider.get());
  }

  public static ConsentManagementPlatformFactory2 create(
      Provider<ConsentManagementPlatformFactory> factoryProvider) {
    return new ConsentManagementPlatformFactory2(factoryProvider);
  }

  /**
   * Static so the conversion can be used without a factory instance.
   */
  public static ConsentManagementPlatform provideConsentManagementPlatform(
      ConsentManagementPlatformFactory factory) {
    return Preconditions.e(
        AppModule.provideConsentManagementPlatform(factory));
  }
}
