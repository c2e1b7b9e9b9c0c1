/*
 * The setter targets AppAccessPermissionDeniedDialogFragment, the dialog SplashFragment shows for
 * a FORBIDDEN response, and writes the AppInitializationManager into its field.
 */
package com.raltalor.purple.android.ui.splash;

import com.raltalor.purple.android.core.startup.AppInitializationManager;

/**
 * Injects the AppAccessPermissionDeniedDialogFragment's AppInitializationManager.
 */
public final class SplashViewInjector {
  public static void injectAppInitializationManager(AppAccessPermissionDeniedDialogFragment instance, AppInitializationManager appInitializationManager) {
    instance.appInitializationManager = appInitializationManager;
  }
}
