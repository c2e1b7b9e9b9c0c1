/*
 * A dagger Factory that builds a ConsentManagementPlatformFactory from the Application, the
 * settings manager and both configuration managers. The providers are fixed when this factory is
 * built. get resolves all four and passes them to newInstance. Nothing is cached here, so each get
 * call builds a new ConsentManagementPlatformFactory.
 */
package consentwiring;

import android.app.Application;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.config.ConfigurationManager;
import com.raltalor.purple.android.config.DynamicConfigManager;
import com.raltalor.purple.android.config.SettingsManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the ConsentManagementPlatformFactory from the Application, settings and configurations.
 */
public final class ConsentManagementPlatformFactoryFactory implements Factory<ConsentManagementPlatformFactory> {
  /**
   * Kept as providers, so the dependencies are resolved only when get is called.
   */
  private final Provider<Application> applicationProvider;
  private final Provider<SettingsManager> settingsManagerProvider;
  private final Provider<DynamicConfigManager> dynamicConfigManagerProvider;
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public ConsentManagementPlatformFactoryFactory(Provider<Application> applicationProvider, Provider<SettingsManager> settingsManagerProvider, Provider<DynamicConfigManager> dynamicConfigManagerProvider, Provider<ConfigurationManager> configurationManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.dynamicConfigManagerProvider = dynamicConfigManagerProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public ConsentManagementPlatformFactory get() {
    // All four providers are asked again on every call.
    return newInstance(applicationProvider.get(), settingsManagerProvider.get(), dynamicConfigManagerProvider.get(), configurationManagerProvider.get());
  }

  /**
   * Does the same as the constructor, as a static method.
   */
  public static ConsentManagementPlatformFactoryFactory create(Provider<Application> applicationProvider, Provider<SettingsManager> settingsManagerProvider, Provider<DynamicConfigManager> dynamicConfigManagerProvider, Provider<ConfigurationManager> configurationManagerProvider) {
    return new ConsentManagementPlatformFactoryFactory(applicationProvider, settingsManagerProvider, dynamicConfigManagerProvider, configurationManagerProvider);
  }

  /**
   * Builds the factory from dependencies that are already resolved; get delegates here.
   */
  public static ConsentManagementPlatformFactory newInstance(Application application, SettingsManager settingsManager, DynamicConfigManager dynamicConfigManager, ConfigurationManager configurationManager) {
    return new ConsentManagementPlatformFactory(application, settingsManager, dynamicConfigManager, configurationManager);
  }
}
