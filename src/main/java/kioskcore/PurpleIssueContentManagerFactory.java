/*
 * Builds a PurpleIssueContentManager from the package repository, entitlements, environment,
 * settings, tracking, issue lookup, connectivity, the package bundle request factory and
 * dispatchers. Construction is deferred: the constructor and create just keep nine providers. get
 * resolves them left to right and hands the values to newInstance. newInstance forwards them to
 * the manager's constructor in the same order, so it can also be called directly with ready
 * objects.
 */
package kioskcore;

import app.content.IssueLookup;
import app.content.PackageBundleRequestFactory;
import app.content.PackageRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.config.SettingsManager;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.PurpleIssueContentManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import environment.EnvironmentManager;
import javax.inject.Provider;

/**
 * Builds the PurpleIssueContentManager from the content storage, package URLs and app services.
 */
public final class PurpleIssueContentManagerFactory implements Factory<PurpleIssueContentManager> {
  private final Provider<PackageRepository> contentStorageProvider;
  private final Provider<EntitlementManager> entitlementManagerProvider;
  private final Provider<EnvironmentManager> environmentManagerProvider;
  private final Provider<SettingsManager> appSettingsProvider;
  private final Provider<TrackingManager> trackingManagerProvider;
  private final Provider<IssueLookup> downloadableIssueServiceProvider;
  private final Provider<ConnectivityService> connectivityServiceProvider;
  /**
   * The PackageBundleRequestFactory reaches the manager as contentUrlResolver, its eighth
   * constructor argument.
   */
  private final Provider<PackageBundleRequestFactory> contentUrlResolverProvider;
  /**
   * Holds a Provider of DispatcherProvider; its get yields the DispatcherProvider itself, not a
   * dispatcher.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public PurpleIssueContentManagerFactory(Provider<PackageRepository> contentStorageProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<SettingsManager> appSettingsProvider, Provider<TrackingManager> trackingManagerProvider, Provider<IssueLookup> downloadableIssueServiceProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<PackageBundleRequestFactory> contentUrlResolverProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.contentStorageProvider = contentStorageProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.contentUrlResolverProvider = contentUrlResolverProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public PurpleIssueContentManager get() {
    // A new manager is constructed on every call and nothing here caches it, so callers that want
    // one shared PurpleIssueContentManager rely on the scope of its binding. If any provider
    // throws, the constructor is never reached.
    return newInstance(contentStorageProvider.get(), entitlementManagerProvider.get(), environmentManagerProvider.get(), appSettingsProvider.get(), trackingManagerProvider.get(), downloadableIssueServiceProvider.get(), connectivityServiceProvider.get(), contentUrlResolverProvider.get(), dispatcherProviderProvider.get());
  }

  /**
   * Takes providers rather than instances, so the factory can be built before any of these
   * services exist.
   */
  public static PurpleIssueContentManagerFactory create(Provider<PackageRepository> contentStorageProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<SettingsManager> appSettingsProvider, Provider<TrackingManager> trackingManagerProvider, Provider<IssueLookup> downloadableIssueServiceProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<PackageBundleRequestFactory> contentUrlResolverProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new PurpleIssueContentManagerFactory(contentStorageProvider, entitlementManagerProvider, environmentManagerProvider, appSettingsProvider, trackingManagerProvider, downloadableIssueServiceProvider, connectivityServiceProvider, contentUrlResolverProvider, dispatcherProviderProvider);
  }

  public static PurpleIssueContentManager newInstance(PackageRepository contentStorage, EntitlementManager entitlementManager, EnvironmentManager environmentManager, SettingsManager appSettings, TrackingManager trackingManager, IssueLookup downloadableIssueService, ConnectivityService connectivityService, PackageBundleRequestFactory contentUrlResolver, DispatcherProvider dispatcherProvider) {
    // Every argument is forwarded unchanged and in parameter order, and none is null-checked here,
    // so a null passed in reaches the constructor as is.
    return new PurpleIssueContentManager(contentStorage, entitlementManager, environmentManager, appSettings, trackingManager, downloadableIssueService, connectivityService, contentUrlResolver, dispatcherProvider);
  }
}
