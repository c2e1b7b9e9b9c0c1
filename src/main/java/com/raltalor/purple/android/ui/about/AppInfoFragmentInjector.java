/*
 * Static setters that write each dependency straight into the fragment's lateinit fields. They
 * must run before the fragment reads kioskContext in onCustomViewCreated, or that read throws
 * UninitializedPropertyAccessException.
 */
package com.raltalor.purple.android.ui.about;

import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.menu.AppMenuManager;
import presenter.PresenterManager;

/**
 * Injects the AppInfoFragment's KioskContext, PresenterManager and AppMenuManager.
 */
public final class AppInfoFragmentInjector {
  public static void injectKioskContext(AppInfoFragment instance, KioskContext kioskContext) {
    instance.kioskContext = kioskContext;
  }

  public static void injectPresenterRegistry(AppInfoFragment instance, PresenterManager presenterRegistry) {
    instance.presenterRegistry = presenterRegistry;
  }

  public static void injectAppMenuManager(AppInfoFragment instance, AppMenuManager appMenuManager) {
    instance.appMenuManager = appMenuManager;
  }
}
