/*
 * Builds a PurpleKioskContext from the Application, the device id manager, dispatchers, the
 * DaggerWorkerFactory, local storage, and the kiosk, entitlement, environment, content,
 * preferences and cleanup services. The constructor and create keep eleven providers unresolved.
 * get resolves them in parameter order and hands the values to newInstance, which passes them to
 * the PurpleKioskContext constructor in that same order. KioskStore, IssueContentManager and
 * IssueCleanupManager are asked for by interface, so the context receives whatever the graph binds
 * to them.
 */
package kioskcore;

import android.app.Application;
import com.raltalor.purple.android.catalog.DaggerWorkerFactory;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskStore;
import com.raltalor.purple.android.kiosk.PurpleKioskContext;
import dagger.internal.Factory;
import device.DeviceIdManager;
import dispatchers.DispatcherProvider;
import environment.EnvironmentManager;
import javax.inject.Provider;
import persistence.LocalStorage;

/**
 * Builds the PurpleKioskContext from the Application, the DaggerWorkerFactory and kiosk services.
 */
public final class PurpleKioskContextFactory implements Factory<PurpleKioskContext> {
  private final Provider<Application> applicationProvider;
  private final Provider<DeviceIdManager> deviceIdManagerProvider;
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  /**
   * The worker factory comes from its own provider like every other argument, so the context
   * receives the graph's DaggerWorkerFactory rather than building one.
   */
  private final Provider<DaggerWorkerFactory> workerFactoryProvider;
  /**
   * A LocalStorage, passed on as kioskStateStore.
   */
  private final Provider<LocalStorage> kioskStateStoreProvider;
  private final Provider<KioskStore> kioskManagerProvider;
  private final Provider<EntitlementManager> entitlementManagerProvider;
  private final Provider<EnvironmentManager> environmentManagerProvider;
  private final Provider<IssueContentManager> issueContentManagerProvider;
  private final Provider<KioskPreferences> kioskPreferencesProvider;
  private final Provider<IssueCleanupManager> issueCleanupManagerProvider;

  public PurpleKioskContextFactory(Provider<Application> applicationProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<DaggerWorkerFactory> workerFactoryProvider, Provider<LocalStorage> kioskStateStoreProvider, Provider<KioskStore> kioskManagerProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<KioskPreferences> kioskPreferencesProvider, Provider<IssueCleanupManager> issueCleanupManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.kioskStateStoreProvider = kioskStateStoreProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.kioskPreferencesProvider = kioskPreferencesProvider;
    this.issueCleanupManagerProvider = issueCleanupManagerProvider;
  }

  @Override
  public PurpleKioskContext get() {
    // All eleven dependencies are resolved before the constructor runs, so a failure in any
    // provider stops construction and no partial context is created. A new context is built on
    // every call.
    return newInstance(applicationProvider.get(), deviceIdManagerProvider.get(), dispatcherProviderProvider.get(), workerFactoryProvider.get(), kioskStateStoreProvider.get(), kioskManagerProvider.get(), entitlementManagerProvider.get(), environmentManagerProvider.get(), issueContentManagerProvider.get(), kioskPreferencesProvider.get(), issueCleanupManagerProvider.get());
  }

  /**
   * Only stores the providers; the Application and the services are first requested when get runs.
   */
  public static PurpleKioskContextFactory create(Provider<Application> applicationProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<DaggerWorkerFactory> workerFactoryProvider, Provider<LocalStorage> kioskStateStoreProvider, Provider<KioskStore> kioskManagerProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<KioskPreferences> kioskPreferencesProvider, Provider<IssueCleanupManager> issueCleanupManagerProvider) {
    return new PurpleKioskContextFactory(applicationProvider, deviceIdManagerProvider, dispatcherProviderProvider, workerFactoryProvider, kioskStateStoreProvider, kioskManagerProvider, entitlementManagerProvider, environmentManagerProvider, issueContentManagerProvider, kioskPreferencesProvider, issueCleanupManagerProvider);
  }

  public static PurpleKioskContext newInstance(Application application, DeviceIdManager deviceIdManager, DispatcherProvider dispatcherProvider, DaggerWorkerFactory workerFactory, LocalStorage kioskStateStore, KioskStore kioskManager, EntitlementManager entitlementManager, EnvironmentManager environmentManager, IssueContentManager issueContentManager, KioskPreferences kioskPreferences, IssueCleanupManager issueCleanupManager) {
    // Arguments pass by position, with the Application first and the issue cleanup manager last,
    // so reordering the constructor's parameters means reordering them here and in get as well.
    return new PurpleKioskContext(application, deviceIdManager, dispatcherProvider, workerFactory, kioskStateStore, kioskManager, entitlementManager, environmentManager, issueContentManager, kioskPreferences, issueCleanupManager);
  }
}
