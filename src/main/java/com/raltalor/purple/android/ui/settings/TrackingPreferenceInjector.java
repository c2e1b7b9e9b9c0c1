/*
 * Static setters write TrackingPreference's fields directly: the IssueCleanupSettings goes into
 * settingsManagerDataStore and the TrackingManager into trackingManager.
 */
package com.raltalor.purple.android.ui.settings;

import com.raltalor.purple.android.tracking.TrackingManager;

/**
 * Injects the TrackingPreference's IssueCleanupSettings and TrackingManager.
 */
public final class TrackingPreferenceInjector {
  public static void injectIssueCleanupSettings(TrackingPreference instance, IssueCleanupSettings issueCleanupSettings) {
    instance.settingsManagerDataStore = issueCleanupSettings;
  }

  public static void injectTrackingManager(TrackingPreference instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
