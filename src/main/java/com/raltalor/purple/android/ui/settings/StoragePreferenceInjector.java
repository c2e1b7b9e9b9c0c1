/*
 * Static setters hand StoragePreference its dependencies by writing each straight into one of its
 * fields. Three field names differ from their parameters: the IssueCleanupSettings goes into
 * settingsManagerDataStore, the PackageRepository into contentManager and the IssueLookup into
 * downloadableIssueService.
 */
package com.raltalor.purple.android.ui.settings;

import app.content.IssueLookup;
import app.content.PackageRepository;
import com.raltalor.purple.android.config.SettingsManager;

/**
 * Injects the StoragePreference's settings, cleanup settings, content storage and IssueLookup.
 */
public final class StoragePreferenceInjector {
  public static void injectAppSettings(StoragePreference instance, SettingsManager appSettings) {
    instance.settingsManager = appSettings;
  }

  public static void injectIssueCleanupSettings(StoragePreference instance, IssueCleanupSettings issueCleanupSettings) {
    instance.settingsManagerDataStore = issueCleanupSettings;
  }

  public static void injectContentStorage(StoragePreference instance, PackageRepository contentStorage) {
    instance.contentManager = contentStorage;
  }

  public static void injectDownloadableIssueService(StoragePreference instance, IssueLookup downloadableIssueService) {
    instance.downloadableIssueService = downloadableIssueService;
  }
}
