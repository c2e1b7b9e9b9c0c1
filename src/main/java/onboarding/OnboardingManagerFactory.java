/*
 * Dagger Factory for OnboardingManager. get takes one value from each of the three providers and
 * hands them to newInstance, which calls the constructor in the order configuration, dynamic
 * configuration, persistent data; create only wraps the providers.
 */
package onboarding;

import com.raltalor.purple.android.config.ConfigurationManager;
import com.raltalor.purple.android.config.DynamicConfigManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import persistence.PersistentDataService;

/**
 * Builds the OnboardingManager from the static and dynamic configuration and persistent data.
 */
public final class OnboardingManagerFactory implements Factory<OnboardingManager> {
  private final Provider<ConfigurationManager> configurationProvider;
  private final Provider<DynamicConfigManager> dynamicConfigManagerProvider;
  private final Provider<PersistentDataService> persistentDataServiceProvider;

  public OnboardingManagerFactory(Provider<ConfigurationManager> configurationProvider, Provider<DynamicConfigManager> dynamicConfigManagerProvider, Provider<PersistentDataService> persistentDataServiceProvider) {
    this.configurationProvider = configurationProvider;
    this.dynamicConfigManagerProvider = dynamicConfigManagerProvider;
    this.persistentDataServiceProvider = persistentDataServiceProvider;
  }

  @Override
  public OnboardingManager get() {
    // Every call builds a new OnboardingManager with its own version tracker, so whether one
    // manager is shared depends on how this factory is bound.
    return newInstance(configurationProvider.get(), dynamicConfigManagerProvider.get(), persistentDataServiceProvider.get());
  }

  public static OnboardingManagerFactory create(Provider<ConfigurationManager> configurationProvider, Provider<DynamicConfigManager> dynamicConfigManagerProvider, Provider<PersistentDataService> persistentDataServiceProvider) {
    return new OnboardingManagerFactory(configurationProvider, dynamicConfigManagerProvider, persistentDataServiceProvider);
  }

  /**
   * Usable without providers, to build the manager directly from instances that already exist.
   */
  public static OnboardingManager newInstance(ConfigurationManager configuration, DynamicConfigManager dynamicConfigManager, PersistentDataService persistentDataService) {
    return new OnboardingManager(configuration, dynamicConfigManager, persistentDataService);
  }
}
