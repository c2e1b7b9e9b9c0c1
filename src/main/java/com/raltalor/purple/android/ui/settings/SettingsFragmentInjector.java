/*
 * Static setters, one for each injected SettingsFragment field, that assign the value straight to
 * the field and overwrite whatever it held.
 */
package com.raltalor.purple.android.ui.settings;

import app.content.PackageRepository;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.menu.AppMenuManager;
import com.raltalor.purple.android.tracking.TrackingManager;

/**
 * Injects the SettingsFragment's storage, tracking, consent, config, cleanup and menu members.
 */
public final class SettingsFragmentInjector {
  public static void injectContentStorage(SettingsFragment instance, PackageRepository contentStorage) {
    instance.contentStorage = contentStorage;
  }

  public static void injectTrackingManager(SettingsFragment instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  /**
   * The factory set here decides whether the privacy settings row is shown.
   */
  public static void injectConsentManagementPlatformFactory(SettingsFragment instance, ConsentManagementPlatformFactory consentManagementPlatformFactory) {
    instance.consentManagementPlatformFactory = consentManagementPlatformFactory;
  }

  /**
   * Supplies the terms, support and legal URLs for the link rows.
   */
  public static void injectConfigManager(SettingsFragment instance, AppConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectIssueCleanupManager(SettingsFragment instance, IssueCleanupManager issueCleanupManager) {
    instance.issueCleanupManager = issueCleanupManager;
  }

  /**
   * Used to run the action URL of a clicked action row.
   */
  public static void injectAppMenuManager(SettingsFragment instance, AppMenuManager appMenuManager) {
    instance.appMenuManager = appMenuManager;
  }
}
