/*
 * Creates the EnvironmentManager for injection: create stores the application and configuration
 * providers, get resolves both, and newInstance calls the constructor.
 */
package environment;

import android.app.Application;
import com.raltalor.purple.android.config.ConfigurationManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the EnvironmentManager from the Application and the ConfigurationManager.
 */
public final class EnvironmentManagerFactory implements Factory<EnvironmentManager> {
  /**
   * Kept unresolved until get, so the configuration manager is not requested when the factory is
   * built.
   */
  private final Provider<Application> applicationProvider;
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public EnvironmentManagerFactory(Provider<Application> applicationProvider, Provider<ConfigurationManager> configurationManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  /**
   * Resolves both providers on every call and builds a new EnvironmentManager each time.
   */
  @Override
  public EnvironmentManager get() {
    return newInstance(applicationProvider.get(), configurationManagerProvider.get());
  }

  public static EnvironmentManagerFactory create(Provider<Application> applicationProvider, Provider<ConfigurationManager> configurationManagerProvider) {
    return new EnvironmentManagerFactory(applicationProvider, configurationManagerProvider);
  }

  /**
   * Builds the manager from objects already at hand, bypassing the providers.
   */
  public static EnvironmentManager newInstance(Application application, ConfigurationManager configurationManager) {
    return new EnvironmentManager(application, configurationManager);
  }
}
