package com.raltalor.purple.android;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.KioskStore;
import com.raltalor.purple.android.tracking.TrackingManager;
import analytics.AnalyticsTracker;
import delegate.EntitlementDelegate;

/**
 * Factory for EntitlementActionUrlHandler; it needs MainActivity, so it can only be used where
 * that activity is bound.
 */
public final class EntitlementActionUrlHandlerFactory implements dagger.internal.Factory<EntitlementActionUrlHandler> {
  private final ub.a_2<MainActivity> activityProvider;

  private final ub.a_2<ActionUrlManager> actionUrlManagerProvider;

  private final ub.a_2<EntitlementDelegate> delegateProvider;

  private final ub.a_2<EntitlementManager> entitlementManagerProvider;

  private final ub.a_2<KioskStore> kioskProvider;

  private final ub.a_2<TrackingManager> trackingProvider;

  private final ub.a_2<AnalyticsTracker> analyticsTrackerProvider;

  public EntitlementActionUrlHandlerFactory(ub.a_2<MainActivity> activityProvider, ub.a_2<ActionUrlManager> actionUrlManagerProvider, ub.a_2<EntitlementDelegate> delegateProvider, ub.a_2<EntitlementManager> entitlementManagerProvider, ub.a_2<KioskStore> kioskProvider, ub.a_2<TrackingManager> trackingProvider, ub.a_2<AnalyticsTracker> analyticsTrackerProvider) {
    this.activityProvider = activityProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.delegateProvider = delegateProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.kioskProvider = kioskProvider;
    this.trackingProvider = trackingProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static EntitlementActionUrlHandlerFactory create(ub.a_2<MainActivity> activityProvider,
      ub.a_2<ActionUrlManager> actionUrlManagerProvider, ub.a_2<EntitlementDelegate> delegateProvider,
      ub.a_2<EntitlementManager> entitlementManagerProvider, ub.a_2<KioskStore> kioskProvider,
      ub.a_2<TrackingManager> trackingProvider, ub.a_2<AnalyticsTracker> analyticsTrackerProvider) {
    return new EntitlementActionUrlHandlerFactory(activityProvider, actionUrlManagerProvider, delegateProvider, entitlementManagerProvider, kioskProvider, trackingProvider, analyticsTrackerProvider);
  }

  /**
   * Calls the constructor directly, not a module method, so there is no Preconditions null check
   * on the result.
   */
  public static EntitlementActionUrlHandler provideEntitlementActionUrlHandler(
      MainActivity activity, ActionUrlManager actionUrlManager, EntitlementDelegate delegate, EntitlementManager entitlementManager,
      KioskStore kiosk, TrackingManager trackingManager, AnalyticsTracker analyticsTracker) {
    return new EntitlementActionUrlHandler(activity, actionUrlManager, delegate, entitlementManager, kiosk, trackingManager, analyticsTracker);
  }

  @Override
  public EntitlementActionUrlHandler get() {
    // Resolves all seven providers on every call; each get() creates a new handler unless an outer
    // scope caches it.
    return provideEntitlementActionUrlHandler(activityProvider.get(), actionUrlManagerProvider.get(), delegateProvider.get(), entitlementManagerProvider.get(), kioskProvider.get(), trackingProvider.get(), analyticsTrackerProvider.get());
  }
}
