/*
 * Produces a LocalStorage by resolving an Application, a PersistentDataService and a
 * DeviceIdManager from three providers and handing them to AppModule.provideLocalStorage through
 * the static provideActionUrlManager. get() is the provider-based path. provideActionUrlManager is
 * the direct path for callers that already hold the three objects. Both paths end in the same
 * non-null check.
 */
package com.raltalor.purple.android;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.DeviceIdManager;
import javax.inject.Provider;
import persistence.LocalStorage;
import persistence.PersistentDataService;

/**
 * Supplies LocalStorage, built from the Application, settings and the
 * device id manager.
 */
public final class ProvideKioskStateStoreFactory implements Factory<LocalStorage> {
  private final Provider<Application> applicationProvider;

  /**
   * Named settings because it supplies the PersistentDataService that is passed as the settings
   * argument.
   */
  private final Provider<PersistentDataService> settingsProvider;

  private final Provider<DeviceIdManager> deviceIdProvider;

  public ProvideKioskStateStoreFactory(Provider<Application> applicationProvider,
      Provider<PersistentDataService> settingsProvider,
      Provider<DeviceIdManager> deviceIdProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public LocalStorage get() {
    // Dependencies are fetched in parameter order on every call. Changing the order changes which
    // provider is asked first.
    return provideActionUrlManager(applicationProvider.get(), settingsProvider.get(), deviceIdProvider.get());
  }

  /**
   * Takes the three providers in the same order as the constructor and the static provide method,
   * and returns a new factory each time.
   */
  public static ProvideKioskStateStoreFactory create(Provider<Application> applicationProvider,
      Provider<PersistentDataService> settingsProvider,
      Provider<DeviceIdManager> deviceIdProvider) {
    return new ProvideKioskStateStoreFactory(applicationProvider, settingsProvider, deviceIdProvider);
  }

  /**
   * Static form that takes the three dependencies directly. The argument order must stay aligned
   * with AppModule.provideLocalStorage.
   */
  public static LocalStorage provideActionUrlManager(Application application,
      PersistentDataService settings, DeviceIdManager deviceIdManager) {
    // checkNotNullFromProvides throws a NullPointerException if AppModule returns null, so a
    // LocalStorage returned from this method is never null.
    return Preconditions.checkNotNullFromProvides(
        AppModule.provideLocalStorage(application, settings, deviceIdManager));
  }
}
