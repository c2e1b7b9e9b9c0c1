/*
 * Sets the three managers of ExternalStorageFoundDialogFragment. Each method writes one field of
 * the given instance and does nothing else.
 */
package com.raltalor.purple.android.ui;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.config.SettingsManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;

/**
 * Injects the ExternalStorageFoundDialogFragment's action URL, content and settings managers.
 */
public final class ExternalStorageFoundDialogFragmentInjector {
  public static void injectActionUrlManager(ExternalStorageFoundDialogFragment instance, ActionUrlManager actionUrlManager) {
    instance.actionUrlManager = actionUrlManager;
  }

  public static void injectIssueContentManager(ExternalStorageFoundDialogFragment instance, IssueContentManager issueContentManager) {
    instance.issueContentManager = issueContentManager;
  }

  /**
   * The appSettings argument lands in the field settingsManager, so the setter is named after the
   * parameter, not the field.
   */
  public static void injectAppSettings(ExternalStorageFoundDialogFragment instance, SettingsManager appSettings) {
    instance.settingsManager = appSettings;
  }
}
