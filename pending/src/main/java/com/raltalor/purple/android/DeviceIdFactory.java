package com.raltalor.purple.android;

import com.raltalor.purple.android.core.PurpleDeviceIdManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.DeviceIdManager;
import inject.Provider;

/**
 * Exposes the PurpleDeviceIdManager binding under the DeviceIdManager type.
 */
public final class DeviceIdFactory implements Factory<DeviceIdManager> {
  private final Provider<PurpleDeviceIdManager> deviceIdManagerProvider;

  public DeviceIdFactory(Provider<PurpleDeviceIdManager> deviceIdManagerProvider) {
    this.deviceIdManagerProvider = deviceIdManagerProvider;
  }

  @Override
  public DeviceIdManager get() {
    // Fetched per call, so identity follows the PurpleDeviceIdManager scope.
    return provideDeviceId(deviceIdManagerProvider.get());
  }

  public static DeviceIdFactory create(Provider<PurpleDeviceIdManager> deviceIdManagerProvider) {
    return new DeviceIdFactory(deviceIdManagerProvider);
  }

  /**
   * Static so the binding can be applied without a factory.
   */
  public static DeviceIdManager provideDeviceId(PurpleDeviceIdManager deviceIdManager) {
    return Preconditions.e(AppModule.bindDeviceIdManager(deviceIdManager));
  }
}
