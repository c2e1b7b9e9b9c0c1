package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.config.ConfigurationManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;

/**
 * Exposes the AppConfigManager binding under the ConfigurationManager type.
 */
public final class ConfigFactory2 implements Factory<ConfigurationManager> {
  private final Provider<AppConfigManager> managerProvider;

  public ConfigFactory2(Provider<AppConfigManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ConfigurationManager get() {
    // Delegates per call, so sharing follows the scope of the AppConfigManager provider.
    return provideConfig(managerProvider.get());
  }

  public static ConfigFactory2 create(Provider<AppConfigManager> managerProvider) {
    return new ConfigFactory2(managerProvider);
  }

  /**
   * Static so the mapping can be reused without building a factory.
   */
  public static ConfigurationManager provideConfig(AppConfigManager manager) {
    return Preconditions.e(AppModule.bindConfigManager(manager));
  }
}
