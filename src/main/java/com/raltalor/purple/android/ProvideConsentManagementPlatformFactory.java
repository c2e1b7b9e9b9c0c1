/*
 * Turns a ConsentManagementPlatformFactory into a ConsentManagementPlatform: get() resolves that
 * factory from its provider, and the static provideConsentManagementPlatform passes it to
 * AppModule.provideConsentManagementPlatform and rejects a null result. This Dagger class and the
 * injected ConsentManagementPlatformFactory are different types despite their similar names.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Adapts the ConsentManagementPlatformFactory binding into a ConsentManagementPlatform.
 */
public final class ProvideConsentManagementPlatformFactory implements Factory<ConsentManagementPlatform> {
  /**
   * Holds the provider of the injected factory type, not of this class, and is not resolved until
   * get() runs.
   */
  private final Provider<ConsentManagementPlatformFactory> factoryProvider;

  public ProvideConsentManagementPlatformFactory(
      Provider<ConsentManagementPlatformFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ConsentManagementPlatform get() {
    // The factory is fetched on each call, so each get() may yield a distinct platform object
    // unless the binding is scoped.
    return provideConsentManagementPlatform(factoryProvider.get());
  }

  /**
   * Builder for the component that only calls the constructor.
   */
  public static ProvideConsentManagementPlatformFactory create(
      Provider<ConsentManagementPlatformFactory> factoryProvider) {
    return new ProvideConsentManagementPlatformFactory(factoryProvider);
  }

  /**
   * Static so the conversion can be used without a factory instance.
   */
  public static ConsentManagementPlatform provideConsentManagementPlatform(
      ConsentManagementPlatformFactory factory) {
    // Throws when AppModule returns null, so callers of get() never see null.
    return Preconditions.checkNotNullFromProvides(
        AppModule.provideConsentManagementPlatform(factory));
  }
}
