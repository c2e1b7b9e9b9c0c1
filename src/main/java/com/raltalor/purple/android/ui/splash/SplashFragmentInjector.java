/*
 * Static setters, one per lateinit field of SplashFragment, each write their argument straight
 * into that field. The setters do not depend on each other, so their order does not matter, but
 * all must have run before the fragment reads its fields.
 */
package com.raltalor.purple.android.ui.splash;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.core.startup.AppInitializationManager;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;
import environment.EnvironmentManager;
import onboarding.OnboardingManager;

/**
 * Injects the SplashFragment's status, start, consent, onboarding and entitlement members.
 */
public final class SplashFragmentInjector {
  public static void injectAppStatusManager(SplashFragment instance, AppStatusManager appStatusManager) {
    instance.appStatusManager = appStatusManager;
  }

  /**
   * start() gives this manager SplashFragment.HOME_URL as the fallback action URL.
   */
  public static void injectActionUrlManager(SplashFragment instance, ActionUrlManager actionUrlManager) {
    instance.actionUrlManager = actionUrlManager;
  }

  /**
   * isTestMode and isPreviewMode on this manager decide which notes start() shows.
   */
  public static void injectConfigManager(SplashFragment instance, AppConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectAppResourcesManager(SplashFragment instance, PurpleAppResourcesManager appResourcesManager) {
    instance.appResourcesManager = appResourcesManager;
  }

  public static void injectKioskContext(SplashFragment instance, KioskContext kioskContext) {
    instance.kioskContext = kioskContext;
  }

  public static void injectAppStatusChecker(SplashFragment instance, AppStatusChecker appStatusChecker) {
    instance.appStatusChecker = appStatusChecker;
  }

  /**
   * Its state flow drives the whole splash sequence from onCustomViewCreated.
   */
  public static void injectAppInitializationManager(SplashFragment instance, AppInitializationManager appInitializationManager) {
    instance.appInitializationManager = appInitializationManager;
  }

  /**
   * askForConsent shows this platform's consent screen and waits on it.
   */
  public static void injectConsentManagementPlatform(SplashFragment instance, ConsentManagementPlatform consentManagementPlatform) {
    instance.consentManagementPlatform = consentManagementPlatform;
  }

  /**
   * start() checks shouldShowOnboarding before anything else.
   */
  public static void injectOnboardingManager(SplashFragment instance, OnboardingManager onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }

  /**
   * This manager and the EnvironmentManager are the two inputs of SplashFragment.isLoginRequired.
   */
  public static void injectEntitlementManager(SplashFragment instance, EntitlementManager entitlementManager) {
    instance.entitlementManager = entitlementManager;
  }

  public static void injectEnvironmentManager(SplashFragment instance, EnvironmentManager environmentManager) {
    instance.environmentManager = environmentManager;
  }
}
