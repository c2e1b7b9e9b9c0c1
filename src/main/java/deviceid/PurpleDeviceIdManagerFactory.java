/*
 * Creates the PurpleDeviceIdManager for injection: create wraps three providers in a factory, get
 * resolves them, and newInstance builds the manager.
 */
package deviceid;

import android.app.Application;
import com.raltalor.purple.android.core.PurpleDeviceIdManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import metadata.MetadataManager;
import persistence.PersistentDataService;

/**
 * Builds the PurpleDeviceIdManager from the PersistentDataService alone.
 */
public final class PurpleDeviceIdManagerFactory implements Factory<PurpleDeviceIdManager> {
  /**
   * Providers are held unresolved, and nothing is built until get() is called.
   */
  private final Provider<Application> applicationProvider;
  private final Provider<PersistentDataService> persistentDataServiceProvider;
  private final Provider<MetadataManager> metadataManagerProvider;

  public PurpleDeviceIdManagerFactory(Provider<Application> applicationProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<MetadataManager> metadataManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.persistentDataServiceProvider = persistentDataServiceProvider;
    this.metadataManagerProvider = metadataManagerProvider;
  }

  /**
   * Resolves all three providers on every call, so each call returns a newly built manager.
   */
  @Override
  public PurpleDeviceIdManager get() {
    return newInstance(applicationProvider.get(), persistentDataServiceProvider.get(), metadataManagerProvider.get());
  }

  /**
   * Static entry point that only calls the constructor.
   */
  public static PurpleDeviceIdManagerFactory create(Provider<Application> applicationProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<MetadataManager> metadataManagerProvider) {
    return new PurpleDeviceIdManagerFactory(applicationProvider, persistentDataServiceProvider, metadataManagerProvider);
  }

  /**
   * Lets a caller that already holds the objects build a manager without going through providers.
   */
  public static PurpleDeviceIdManager newInstance(Application application, PersistentDataService persistentDataService, MetadataManager metadataManager) {
    return new PurpleDeviceIdManager(persistentDataService);
  }
}
