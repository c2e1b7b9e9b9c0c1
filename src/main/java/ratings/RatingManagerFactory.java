/*
 * Supplies RatingManager instances through Dagger's Factory. get resolves the persistent data,
 * configuration and lifecycle Providers at call time and passes them to newInstance, which calls
 * the constructor. Each get call builds a new RatingManager, so any reuse has to come from whoever
 * calls get.
 */
package ratings;

import app.lifecycle.LifecycleStateProvider;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.rating.RatingManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import persistence.PersistentDataService;

/**
 * Builds the RatingManager from persistent data, the AppConfigManager and the app lifecycle.
 */
public final class RatingManagerFactory implements Factory<RatingManager> {
  /**
   * Field names follow the constructor's parameters, so configurationManagerProvider supplies an
   * AppConfigManager and appLifecycleServiceProvider supplies a LifecycleStateProvider.
   */
  private final Provider<PersistentDataService> persistentDataServiceProvider;
  private final Provider<AppConfigManager> configurationManagerProvider;
  private final Provider<LifecycleStateProvider> appLifecycleServiceProvider;

  public RatingManagerFactory(Provider<PersistentDataService> persistentDataServiceProvider, Provider<AppConfigManager> configurationManagerProvider, Provider<LifecycleStateProvider> appLifecycleServiceProvider) {
    this.persistentDataServiceProvider = persistentDataServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.appLifecycleServiceProvider = appLifecycleServiceProvider;
  }

  @Override
  public RatingManager get() {
    // Providers are read left to right in the constructor's order. A Provider that throws stops
    // the build before any RatingManager is made.
    return newInstance(persistentDataServiceProvider.get(), configurationManagerProvider.get(), appLifecycleServiceProvider.get());
  }

  public static RatingManagerFactory create(Provider<PersistentDataService> persistentDataServiceProvider, Provider<AppConfigManager> configurationManagerProvider, Provider<LifecycleStateProvider> appLifecycleServiceProvider) {
    return new RatingManagerFactory(persistentDataServiceProvider, configurationManagerProvider, appLifecycleServiceProvider);
  }

  public static RatingManager newInstance(PersistentDataService persistentDataService, AppConfigManager configurationManager, LifecycleStateProvider appLifecycleService) {
    return new RatingManager(persistentDataService, configurationManager, appLifecycleService);
  }
}
