/*
 * Writes each member straight into PurpleBaseActivity's lateinit fields, which Kotlin exposes to
 * Java with the property's visibility. A member read before its setter runs throws
 * UninitializedPropertyAccessException. The setters are independent and may run in any order, but
 * all must run before the activity uses its members.
 */
package com.raltalor.purple.android.ui;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.tracking.TrackingManager;

/**
 * Injects the PurpleBaseActivity's app status, action URL, config, tracking and kiosk members.
 */
public final class BaseActivityInjector {
  public static void injectAppStatusManager(PurpleBaseActivity instance, AppStatusManager appStatusManager) {
    instance.appStatusManager = appStatusManager;
  }

  public static void injectActionUrlManager(PurpleBaseActivity instance, ActionUrlManager actionUrlManager) {
    instance.actionUrlManager = actionUrlManager;
  }

  /**
   * Stores the AppConfigManager in appConfigurationManager, although the method and its parameter
   * say configManager.
   */
  public static void injectConfigManager(PurpleBaseActivity instance, AppConfigManager configManager) {
    instance.appConfigurationManager = configManager;
  }

  /**
   * This is the activity's trackingManager, separate from TrackingFragment's, which
   * BaseFragmentInjector sets.
   */
  public static void injectTrackingManager(PurpleBaseActivity instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectAppResourcesManager(PurpleBaseActivity instance, PurpleAppResourcesManager appResourcesManager) {
    instance.appResourcesManager = appResourcesManager;
  }

  public static void injectKioskContext(PurpleBaseActivity instance, KioskContext kioskContext) {
    instance.kioskContext = kioskContext;
  }

  public static void injectAppStatusChecker(PurpleBaseActivity instance, AppStatusChecker appStatusChecker) {
    instance.appStatusChecker = appStatusChecker;
  }
}
