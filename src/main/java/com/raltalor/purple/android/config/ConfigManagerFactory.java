/*
 * A Dagger factory that holds providers for the Application, the settings manager and the metadata
 * manager, and builds an AppConfigManager from the values they supply.
 */
package com.raltalor.purple.android.config;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;
import metadata.MetadataManager;
import settings.SettingsManager;

/**
 * Builds the AppConfigManager from the Application, the SettingsManager and the MetadataManager.
 */
public final class ConfigManagerFactory implements Factory<AppConfigManager> {
  /**
   * The providers are only read in get(), never in the constructor, so building the factory
   * resolves nothing.
   */
  private final Provider<Application> applicationProvider;
  private final Provider<SettingsManager> settingsManagerProvider;
  private final Provider<MetadataManager> metadataManagerProvider;

  public ConfigManagerFactory(Provider<Application> applicationProvider, Provider<SettingsManager> settingsManagerProvider, Provider<MetadataManager> metadataManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.metadataManagerProvider = metadataManagerProvider;
  }

  /**
   * Each call asks all three providers again and constructs a new AppConfigManager; nothing is
   * cached here.
   */
  @Override
  public AppConfigManager get() {
    return newInstance(applicationProvider.get(), settingsManagerProvider.get(), metadataManagerProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static ConfigManagerFactory create(Provider<Application> applicationProvider, Provider<SettingsManager> settingsManagerProvider, Provider<MetadataManager> metadataManagerProvider) {
    return new ConfigManagerFactory(applicationProvider, settingsManagerProvider, metadataManagerProvider);
  }

  /**
   * Builds from ready instances and bypasses the providers, so callers that already hold the
   * dependencies can use it directly.
   */
  public static AppConfigManager newInstance(Application application, SettingsManager settingsManager, MetadataManager metadataManager) {
    return new AppConfigManager(application, settingsManager, metadataManager);
  }
}
