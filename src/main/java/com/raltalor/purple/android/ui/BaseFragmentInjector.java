/*
 * Sets, from Java, the trackingManager field of TrackingFragment that its @Inject annotation
 * marks.
 */
package com.raltalor.purple.android.ui;

import com.raltalor.purple.android.tracking.TrackingManager;

/**
 * Injects the TrackingFragment's TrackingManager.
 */
public final class BaseFragmentInjector {
  public static void injectTrackingManager(TrackingFragment instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
