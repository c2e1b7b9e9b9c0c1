/*
 * Static setters for the fragment's five lateinit fields, which carry no @Inject of their own.
 */
package com.raltalor.purple.android.ui.entitlement;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.kiosk.PurpleKioskContext;
import com.raltalor.purple.android.menu.AppMenuManager;
import com.raltalor.purple.android.ui.web.WebJavaScriptInterfaceFactory;

/**
 * Injects the HtmlEntitlementLoginFragment's managers, view model factory and bridge factory.
 */
public final class HtmlEntitlementLoginFragmentInjector {
  /**
   * Read only when the web view client hands over an action URL.
   */
  public static void injectActionUrlManager(HtmlEntitlementLoginFragment instance, ActionUrlManager actionUrlManager) {
    instance.actionUrlManager = actionUrlManager;
  }

  public static void injectAppMenuManager(HtmlEntitlementLoginFragment instance, AppMenuManager appMenuManager) {
    instance.appMenuManager = appMenuManager;
  }

  public static void injectPurpleKioskContext(HtmlEntitlementLoginFragment instance, PurpleKioskContext purpleKioskContext) {
    instance.purpleKioskContext = purpleKioskContext;
  }

  /**
   * Must be set before the viewModel property is first read, because the viewModels lambda reads
   * it then.
   */
  public static void injectViewModelFactory(HtmlEntitlementLoginFragment instance, HtmlEntitlementLoginViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Needed in onCustomViewCreated to add the bridges to the web view.
   */
  public static void injectJavaScriptInterfaceFactory(HtmlEntitlementLoginFragment instance, WebJavaScriptInterfaceFactory javaScriptInterfaceFactory) {
    instance.javaScriptInterfaceFactory = javaScriptInterfaceFactory;
  }
}
