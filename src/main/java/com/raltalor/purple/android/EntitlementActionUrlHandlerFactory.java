/*
 * Builds EntitlementActionUrlHandler instances for a Dagger factory graph. The seven providers
 * stored at construction are each queried on every get() call, and their results go in a fixed
 * order to the static provide method, which constructs a new handler. Whether the dependencies
 * inside are shared or fresh depends only on the providers passed in.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.KioskStore;
import com.raltalor.purple.android.tracking.TrackingManager;
import dispatchers.DispatcherProvider;
import environment.EnvironmentManager;

public final class EntitlementActionUrlHandlerFactory implements dagger.internal.Factory<EntitlementActionUrlHandler> {
  private final javax.inject.Provider<MainActivity> activityProvider;

  private final javax.inject.Provider<ActionUrlManager> actionUrlManagerProvider;

  /**
   * Supplies the EnvironmentManager, which is handed to the handler as its third constructor
   * argument.
   */
  private final javax.inject.Provider<EnvironmentManager> delegateProvider;

  private final javax.inject.Provider<EntitlementManager> entitlementManagerProvider;

  private final javax.inject.Provider<KioskStore> kioskProvider;

  private final javax.inject.Provider<TrackingManager> trackingProvider;

  /**
   * Supplies the DispatcherProvider, which is passed last; its position, not its field name,
   * decides where it lands in the handler's constructor.
   */
  private final javax.inject.Provider<DispatcherProvider> analyticsTrackerProvider;

  public EntitlementActionUrlHandlerFactory(javax.inject.Provider<MainActivity> activityProvider, javax.inject.Provider<ActionUrlManager> actionUrlManagerProvider, javax.inject.Provider<EnvironmentManager> delegateProvider, javax.inject.Provider<EntitlementManager> entitlementManagerProvider, javax.inject.Provider<KioskStore> kioskProvider, javax.inject.Provider<TrackingManager> trackingProvider, javax.inject.Provider<DispatcherProvider> analyticsTrackerProvider) {
    this.activityProvider = activityProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.delegateProvider = delegateProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.kioskProvider = kioskProvider;
    this.trackingProvider = trackingProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static entry point equal to the constructor; the arguments must keep this order, since each is
   * stored in the matching field unchanged.
   */
  public static EntitlementActionUrlHandlerFactory create(javax.inject.Provider<MainActivity> activityProvider,
      javax.inject.Provider<ActionUrlManager> actionUrlManagerProvider, javax.inject.Provider<EnvironmentManager> delegateProvider,
      javax.inject.Provider<EntitlementManager> entitlementManagerProvider, javax.inject.Provider<KioskStore> kioskProvider,
      javax.inject.Provider<TrackingManager> trackingProvider, javax.inject.Provider<DispatcherProvider> analyticsTrackerProvider) {
    return new EntitlementActionUrlHandlerFactory(activityProvider, actionUrlManagerProvider, delegateProvider, entitlementManagerProvider, kioskProvider, trackingProvider, analyticsTrackerProvider);
  }

  /**
   * Builds a handler from already-resolved instances with no providers involved, so it can be used
   * outside the factory; every call creates a separate handler.
   */
  public static EntitlementActionUrlHandler provideEntitlementActionUrlHandler(
      MainActivity activity, ActionUrlManager actionUrlManager, EnvironmentManager delegate, EntitlementManager entitlementManager,
      KioskStore kiosk, TrackingManager trackingManager, DispatcherProvider analyticsTracker) {
    return new EntitlementActionUrlHandler(activity, actionUrlManager, delegate, entitlementManager, kiosk, trackingManager, analyticsTracker);
  }

  @Override
  public EntitlementActionUrlHandler get() {
    // Java evaluates the provider calls left to right, so if one throws, later providers are never
    // queried and no handler is built.
    return provideEntitlementActionUrlHandler(activityProvider.get(), actionUrlManagerProvider.get(), delegateProvider.get(), entitlementManagerProvider.get(), kioskProvider.get(), trackingProvider.get(), analyticsTrackerProvider.get());
  }
}
