/*
 * Sets the package repository and issue lookup fields of any StorageContentPreference by direct
 * assignment. The class is open, so the delete and move injectors extend it and reuse both
 * setters.
 */
package com.raltalor.purple.android.ui.settings;

import app.content.IssueLookup;
import app.content.PackageRepository;

/**
 * Injects a StorageContentPreference's content storage and IssueLookup.
 */
public class StorageContentPreferenceInjector {
  public static void injectContentStorage(StorageContentPreference instance, PackageRepository contentStorage) {
    instance.contentStorage = contentStorage;
  }

  public static void injectDownloadableIssueService(StorageContentPreference instance, IssueLookup downloadableIssueService) {
    instance.downloadableIssueService = downloadableIssueService;
  }
}
