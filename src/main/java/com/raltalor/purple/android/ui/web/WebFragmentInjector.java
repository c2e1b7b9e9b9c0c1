/*
 * Sets WebFragment's lateinit members from outside the class, one field per method. WebFragment
 * reads resourcesManager and javaScriptInterfaceFactory when its view is created, so these must
 * run before that.
 */
package com.raltalor.purple.android.ui.web;

import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.menu.AppMenuManager;
import com.raltalor.purple.android.resources.AppResourcesManager;

/**
 * Injects the WebFragment's kiosk, connectivity, menu and resources members and bridge factory.
 */
public final class WebFragmentInjector {
  /**
   * Order among these setters does not matter, since each touches a separate field.
   */
  public static void injectKioskContext(WebFragment instance, KioskContext kioskContext) {
    instance.kioskContext = kioskContext;
  }

  public static void injectConnectivityService(WebFragment instance, ConnectivityService connectivityService) {
    instance.connectivityService = connectivityService;
  }

  public static void injectAppMenuManager(WebFragment instance, AppMenuManager appMenuManager) {
    instance.appMenuManager = appMenuManager;
  }

  public static void injectResourcesManager(WebFragment instance, AppResourcesManager resourcesManager) {
    instance.resourcesManager = resourcesManager;
  }

  /**
   * The factory set here is what onCustomViewCreated uses to add the page's bridges to its web
   * view.
   */
  public static void injectJavaScriptInterfaceFactory(WebFragment instance, WebJavaScriptInterfaceFactory javaScriptInterfaceFactory) {
    instance.javaScriptInterfaceFactory = javaScriptInterfaceFactory;
  }
}
