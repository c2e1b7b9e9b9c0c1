/*
 * A static setter writes the AppInitializationManager straight into AppStatusErrorDialogFragment's
 * field, and a later call replaces the earlier value.
 */
package com.raltalor.purple.android.ui.splash;

import com.raltalor.purple.android.core.startup.AppInitializationManager;

/**
 * Injects the AppStatusErrorDialogFragment's AppInitializationManager.
 */
public final class AppStatusErrorDialogFragmentInjector {
  public static void injectAppInitializationManager(AppStatusErrorDialogFragment instance, AppInitializationManager appInitializationManager) {
    instance.appInitializationManager = appInitializationManager;
  }
}
