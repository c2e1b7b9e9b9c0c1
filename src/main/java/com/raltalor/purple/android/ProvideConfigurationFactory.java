/*
 * Re-exposes an AppConfigManager as the ConfigurationManager binding: get() resolves the
 * AppConfigManager, and the static provideConfig returns AppModule.bindConfigManager's result
 * after rejecting null.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.config.ConfigurationManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the AppConfigManager binding under the ConfigurationManager type.
 */
public final class ProvideConfigurationFactory implements Factory<ConfigurationManager> {
  /**
   * Set once by the constructor and read only inside get().
   */
  private final Provider<AppConfigManager> managerProvider;

  public ProvideConfigurationFactory(Provider<AppConfigManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ConfigurationManager get() {
    // Delegates per call, so sharing follows the scope of the AppConfigManager provider.
    return provideConfig(managerProvider.get());
  }

  /**
   * Builder the component calls; it performs no lookup.
   */
  public static ProvideConfigurationFactory create(Provider<AppConfigManager> managerProvider) {
    return new ProvideConfigurationFactory(managerProvider);
  }

  /**
   * Static so the mapping can be reused without building a factory.
   */
  public static ConfigurationManager provideConfig(AppConfigManager manager) {
    // A null from bindConfigManager surfaces as an exception here.
    return Preconditions.checkNotNullFromProvides(AppModule.bindConfigManager(manager));
  }
}
