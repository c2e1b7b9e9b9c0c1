/*
 * Dagger factory for PurpleAppResourcesManager. It holds one javax.inject Provider per dependency;
 * get() asks each of them for a value at call time and hands the values to newInstance, which
 * builds a new manager on every call. create mirrors the constructor for graph wiring, and
 * newInstance serves callers that already hold the dependencies. The parameter order is the same
 * in the constructor, create, get and newInstance, so a change to one must be carried to the
 * others.
 */
package appresources;

import android.app.Application;
import com.raltalor.purple.android.AppStateSource;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.config.ConfigurationManager;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import persistence.PersistentDataService;

/**
 * Builds the PurpleAppResourcesManager from the Application and services; the AppStateSource goes unused.
 */
public final class PurpleAppResourcesManagerFactory implements Factory<PurpleAppResourcesManager> {
  private final Provider<Application> applicationProvider;
  /**
   * get() still calls this provider every time, so the AppStateSource is obtained even though
   * newInstance does not pass it on.
   */
  private final Provider<AppStateSource> appInfoProvider;
  private final Provider<PersistentDataService> persistentDataServiceProvider;
  private final Provider<ConfigurationManager> configurationManagerProvider;
  private final Provider<ConnectivityService> connectivityServiceProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  /**
   * Supplies the DispatcherProvider that becomes the manager's last constructor argument.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public PurpleAppResourcesManagerFactory(Provider<Application> applicationProvider, Provider<AppStateSource> appInfoProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.applicationProvider = applicationProvider;
    this.appInfoProvider = appInfoProvider;
    this.persistentDataServiceProvider = persistentDataServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public PurpleAppResourcesManager get() {
    // Every provider is queried in parameter order before the manager is built, so a provider that
    // throws stops construction.
    return newInstance(applicationProvider.get(), appInfoProvider.get(), persistentDataServiceProvider.get(), configurationManagerProvider.get(), connectivityServiceProvider.get(), okHttpClientProvider.get(), dispatcherProviderProvider.get());
  }

  public static PurpleAppResourcesManagerFactory create(Provider<Application> applicationProvider, Provider<AppStateSource> appInfoProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new PurpleAppResourcesManagerFactory(applicationProvider, appInfoProvider, persistentDataServiceProvider, configurationManagerProvider, connectivityServiceProvider, okHttpClientProvider, dispatcherProviderProvider);
  }

  public static PurpleAppResourcesManager newInstance(Application application, AppStateSource appInfo, PersistentDataService persistentDataService, ConfigurationManager configurationManager, ConnectivityService connectivityService, OkHttpClient okHttpClient, DispatcherProvider dispatcherProvider) {
    // The constructor takes application, persistentDataService, configurationManager,
    // connectivityService, okHttpClient and dispatcherProvider, in that order; appInfo has no
    // slot.
    return new PurpleAppResourcesManager(application, persistentDataService, configurationManager, connectivityService, okHttpClient, dispatcherProvider);
  }
}
