/*
 * Sets the two injected fields of any IssueCleanupPreference by direct assignment. The class is
 * not final, so the three preference-specific injectors extend it and share both setters.
 */
package com.raltalor.purple.android.ui.settings;

import com.raltalor.purple.android.kiosk.IssueCleanupManager;

/**
 * Injects an IssueCleanupPreference's IssueCleanupSettings and IssueCleanupManager.
 */
public class IssueCleanupPreferenceInjector {
  public static void injectIssueCleanupSettings(IssueCleanupPreference instance, IssueCleanupSettings issueCleanupSettings) {
    instance.issueCleanupSettings = issueCleanupSettings;
  }

  public static void injectIssueCleanupManager(IssueCleanupPreference instance, IssueCleanupManager issueCleanupManager) {
    instance.issueCleanupManager = issueCleanupManager;
  }
}
