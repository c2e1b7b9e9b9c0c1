/*
 * Exposes a PurpleDynamicConfigManager as the DynamicConfigManager binding: get() resolves the
 * concrete manager, and provideDynamicConfig returns AppModule.bindDynamicConfig's result after
 * rejecting null.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.DynamicConfigManager;
import com.raltalor.purple.android.config.PurpleDynamicConfigManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the PurpleDynamicConfigManager binding under the DynamicConfigManager type.
 */
public final class ProvideDynamicConfigManagerFactory implements Factory<DynamicConfigManager> {
  /**
   * Final and set once; the manager is not created until get() runs.
   */
  private final Provider<PurpleDynamicConfigManager> managerProvider;

  public ProvideDynamicConfigManagerFactory(Provider<PurpleDynamicConfigManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public DynamicConfigManager get() {
    // Delegates per call, so one or many managers depends on the PurpleDynamicConfigManager
    // provider scope.
    return provideDynamicConfig(managerProvider.get());
  }

  /**
   * Component-facing builder; it only calls the constructor.
   */
  public static ProvideDynamicConfigManagerFactory create(Provider<PurpleDynamicConfigManager> managerProvider) {
    return new ProvideDynamicConfigManagerFactory(managerProvider);
  }

  /**
   * Static so the mapping can be used directly.
   */
  public static DynamicConfigManager provideDynamicConfig(PurpleDynamicConfigManager manager) {
    // checkNotNullFromProvides throws if bindDynamicConfig returns null, so get() either returns a
    // manager or fails.
    return Preconditions.checkNotNullFromProvides(AppModule.bindDynamicConfig(manager));
  }
}
