/*
 * Assigns DefaultStorageMissingDialogFragment's three @Inject lateinit members from Java, one
 * plain field write per method. onCreateDialog can use them once all three have run.
 */
package com.raltalor.purple.android.ui;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.config.SettingsManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;

/**
 * Injects the DefaultStorageMissingDialogFragment's action URL, content and settings managers.
 */
public final class DefaultStorageMissingDialogFragmentInjector {
  public static void injectActionUrlManager(DefaultStorageMissingDialogFragment instance, ActionUrlManager actionUrlManager) {
    instance.actionUrlManager = actionUrlManager;
  }

  public static void injectIssueContentManager(DefaultStorageMissingDialogFragment instance, IssueContentManager issueContentManager) {
    instance.issueContentManager = issueContentManager;
  }

  /**
   * The setter's name matches the field appSettings, which the negative button writes through.
   */
  public static void injectAppSettings(DefaultStorageMissingDialogFragment instance, SettingsManager appSettings) {
    instance.appSettings = appSettings;
  }
}
