/*
 * Dagger factory that assembles a NavigationActionUrlHandler from eight dependencies, each held
 * behind its own Provider. Nothing is resolved at construction. Each get call asks every provider
 * for its value and passes the eight values to the static provideNavigationActionUrlHandler, which
 * builds a new handler with new. The static create is an alternative to the constructor. The
 * static provide method can also be called directly with values that are already resolved, which
 * bypasses the providers entirely.
 */
package com.raltalor.purple.android;

import dispatchers.DispatcherProvider;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.config.ConfigurationManager;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import app.content.IssueLookup;
import dagger.internal.Factory;
import javax.inject.Provider;
import environment.EnvironmentManager;

public final class NavigationActionUrlHandlerFactory implements Factory<NavigationActionUrlHandler> {
  private final Provider<MainActivity> activityProvider;

  private final Provider<ActionUrlManager> actionUrlManagerProvider;

  private final Provider<ConfigurationManager> configProvider;

  /**
   * Holds an EnvironmentManager, despite the field name, which becomes the handler's
   * subscriptionStore argument.
   */
  private final Provider<EnvironmentManager> subscriptionStoreProvider;

  private final Provider<IssueLookup> contentProvider;

  private final Provider<TrackingManager> trackingProvider;

  private final Provider<IssueCleanupManager> issueCleanupProvider;

  /**
   * Holds a DispatcherProvider, despite the field name, which becomes the handler's last
   * constructor argument.
   */
  private final Provider<DispatcherProvider> sessionProvider;

  public NavigationActionUrlHandlerFactory(Provider<MainActivity> activityProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<ConfigurationManager> configProvider,
      Provider<EnvironmentManager> subscriptionStoreProvider,
      Provider<IssueLookup> contentProvider, Provider<TrackingManager> trackingProvider,
      Provider<IssueCleanupManager> issueCleanupProvider,
      Provider<DispatcherProvider> sessionProvider) {
    // Only stores the providers; none is called here, so a provider that fails surfaces at get
    // time rather than at construction.
    this.activityProvider = activityProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.configProvider = configProvider;
    this.subscriptionStoreProvider = subscriptionStoreProvider;
    this.contentProvider = contentProvider;
    this.trackingProvider = trackingProvider;
    this.issueCleanupProvider = issueCleanupProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public NavigationActionUrlHandler get() {
    // Calls all eight providers on each invocation, from the activity through to the dispatchers,
    // so every get yields a distinct handler built from whatever each provider returns at that
    // moment.
    return provideNavigationActionUrlHandler(activityProvider.get(), actionUrlManagerProvider.get(), configProvider.get(), subscriptionStoreProvider.get(), contentProvider.get(), trackingProvider.get(), issueCleanupProvider.get(), sessionProvider.get());
  }

  public static NavigationActionUrlHandlerFactory create(Provider<MainActivity> activityProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<ConfigurationManager> configProvider,
      Provider<EnvironmentManager> subscriptionStoreProvider,
      Provider<IssueLookup> contentProvider, Provider<TrackingManager> trackingProvider,
      Provider<IssueCleanupManager> issueCleanupProvider,
      Provider<DispatcherProvider> sessionProvider) {
    return new NavigationActionUrlHandlerFactory(activityProvider, actionUrlManagerProvider, configProvider, subscriptionStoreProvider, contentProvider, trackingProvider, issueCleanupProvider, sessionProvider);
  }

  /**
   * Constructs directly with new, which never yields null, so there is no Preconditions.checkNotNullFromProvides wrapper
   * here.
   */
  public static NavigationActionUrlHandler provideNavigationActionUrlHandler(
      MainActivity activity, ActionUrlManager actionUrlManager, ConfigurationManager config,
      EnvironmentManager subscriptionStore, IssueLookup content, TrackingManager tracking,
      IssueCleanupManager issueCleanupManager, DispatcherProvider session) {
    // Arguments pass through in the same order as this method's parameters, with no checks or
    // transformation in between.
    return new NavigationActionUrlHandler(activity, actionUrlManager, config, subscriptionStore, content, tracking, issueCleanupManager, session);
  }
}
