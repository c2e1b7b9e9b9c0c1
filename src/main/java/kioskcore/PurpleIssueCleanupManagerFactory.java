/*
 * Builds a PurpleIssueCleanupManager from the cleanup state store, the issue content manager, the
 * environment, settings, the kiosk store, issue lookup, dispatchers and lifecycle state. The
 * constructor and create only keep providers. get resolves all nine providers in parameter order
 * and passes the values to newInstance, which calls the manager's constructor directly.
 * newInstance also lets code that already holds real objects build a manager without any
 * providers.
 */
package kioskcore;

import app.content.IssueLookup;
import app.lifecycle.LifecycleStateProvider;
import com.raltalor.purple.android.bookmarks.BookmarkManager;
import com.raltalor.purple.android.config.SettingsManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskStore;
import com.raltalor.purple.android.kiosk.PurpleIssueCleanupManager;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import environment.EnvironmentManager;
import javax.inject.Provider;
import persistence.CleanupStateStore;

/**
 * Builds the PurpleIssueCleanupManager from its state store and services; the BookmarkManager goes unused.
 */
public final class PurpleIssueCleanupManagerFactory implements Factory<PurpleIssueCleanupManager> {
  private final Provider<CleanupStateStore> cleanupStateStoreProvider;
  private final Provider<IssueContentManager> issueContentManagerProvider;
  private final Provider<EnvironmentManager> environmentManagerProvider;
  private final Provider<SettingsManager> appSettingsProvider;
  private final Provider<BookmarkManager> bookmarkManagerProvider;
  private final Provider<KioskStore> kioskManagerProvider;
  private final Provider<IssueLookup> downloadableIssueServiceProvider;
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  private final Provider<LifecycleStateProvider> appLifecycleServiceProvider;

  public PurpleIssueCleanupManagerFactory(Provider<CleanupStateStore> cleanupStateStoreProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<SettingsManager> appSettingsProvider, Provider<BookmarkManager> bookmarkManagerProvider, Provider<KioskStore> kioskManagerProvider, Provider<IssueLookup> downloadableIssueServiceProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<LifecycleStateProvider> appLifecycleServiceProvider) {
    this.cleanupStateStoreProvider = cleanupStateStoreProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.appLifecycleServiceProvider = appLifecycleServiceProvider;
  }

  @Override
  public PurpleIssueCleanupManager get() {
    // newInstance always uses new and get caches nothing, so every call yields a distinct manager;
    // sharing one across callers needs scoping outside this class.
    return newInstance(cleanupStateStoreProvider.get(), issueContentManagerProvider.get(), environmentManagerProvider.get(), appSettingsProvider.get(), bookmarkManagerProvider.get(), kioskManagerProvider.get(), downloadableIssueServiceProvider.get(), dispatcherProviderProvider.get(), appLifecycleServiceProvider.get());
  }

  /**
   * Stores the providers without calling them, so no dependency is created until get runs.
   */
  public static PurpleIssueCleanupManagerFactory create(Provider<CleanupStateStore> cleanupStateStoreProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<SettingsManager> appSettingsProvider, Provider<BookmarkManager> bookmarkManagerProvider, Provider<KioskStore> kioskManagerProvider, Provider<IssueLookup> downloadableIssueServiceProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<LifecycleStateProvider> appLifecycleServiceProvider) {
    return new PurpleIssueCleanupManagerFactory(cleanupStateStoreProvider, issueContentManagerProvider, environmentManagerProvider, appSettingsProvider, bookmarkManagerProvider, kioskManagerProvider, downloadableIssueServiceProvider, dispatcherProviderProvider, appLifecycleServiceProvider);
  }

  /**
   * Arguments are passed by position, so any change to the PurpleIssueCleanupManager constructor
   * must be mirrored here, in get and in the provider fields, keeping the order in step.
   */
  public static PurpleIssueCleanupManager newInstance(CleanupStateStore cleanupStateStore, IssueContentManager issueContentManager, EnvironmentManager environmentManager, SettingsManager appSettings, BookmarkManager bookmarkManager, KioskStore kioskManager, IssueLookup downloadableIssueService, DispatcherProvider dispatcherProvider, LifecycleStateProvider appLifecycleService) {
    return new PurpleIssueCleanupManager(cleanupStateStore, issueContentManager, environmentManager, appSettings, kioskManager, downloadableIssueService, dispatcherProvider, appLifecycleService);
  }
}
