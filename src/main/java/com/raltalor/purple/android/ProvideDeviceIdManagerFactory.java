/*
 * Re-exposes a PurpleDeviceIdManager as the DeviceIdManager binding from the device package: get()
 * resolves the concrete manager, and the static provideDeviceId returns
 * AppModule.bindDeviceIdManager's result after a null check.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.core.PurpleDeviceIdManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.DeviceIdManager;
import javax.inject.Provider;

/**
 * Exposes the PurpleDeviceIdManager binding under the DeviceIdManager type.
 */
public final class ProvideDeviceIdManagerFactory implements Factory<DeviceIdManager> {
  /**
   * Stored unresolved; the constructor creates no device id manager.
   */
  private final Provider<PurpleDeviceIdManager> deviceIdManagerProvider;

  public ProvideDeviceIdManagerFactory(Provider<PurpleDeviceIdManager> deviceIdManagerProvider) {
    this.deviceIdManagerProvider = deviceIdManagerProvider;
  }

  @Override
  public DeviceIdManager get() {
    // Fetched per call, so identity follows the PurpleDeviceIdManager scope.
    return provideDeviceId(deviceIdManagerProvider.get());
  }

  /**
   * Only forwards to the constructor for the component.
   */
  public static ProvideDeviceIdManagerFactory create(Provider<PurpleDeviceIdManager> deviceIdManagerProvider) {
    return new ProvideDeviceIdManagerFactory(deviceIdManagerProvider);
  }

  /**
   * Static so the binding can be applied without a factory.
   */
  public static DeviceIdManager provideDeviceId(PurpleDeviceIdManager deviceIdManager) {
    // A null from bindDeviceIdManager throws here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.bindDeviceIdManager(deviceIdManager));
  }
}
