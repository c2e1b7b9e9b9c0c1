/*
 * Static setters write into AppUpdateDialogFragment, the dialog SplashFragment shows for
 * UPDATE_REQUIRED. The AppConfigManager lands in the field appConfigurationManager.
 */
package com.raltalor.purple.android.ui.splash;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.status.AppStatusManager;

/**
 * Injects the AppUpdateDialogFragment's AppStatusManager and AppConfigManager.
 */
public final class AppUpdateDialogFragmentInjector {
  public static void injectAppStatusManager(AppUpdateDialogFragment instance, AppStatusManager appStatusManager) {
    instance.appStatusManager = appStatusManager;
  }

  public static void injectConfigManager(AppUpdateDialogFragment instance, AppConfigManager configManager) {
    instance.appConfigurationManager = configManager;
  }
}
