/*
 * Static setters for the fragment's four @Inject fields. viewModelFactory must be set before the
 * lazy viewModel is first read, and the menu and resources managers before onCustomViewCreated
 * builds the adapter from them.
 */
package com.raltalor.purple.android.ui.menu;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.menu.AppMenuManager;
import com.raltalor.purple.android.resources.AppResourcesManager;
import storytelling.ProviderViewModelFactory;

/**
 * Injects the AppMenuFragment's menu, resources and action URL managers and its view model factory.
 */
public final class AppMenuFragmentInjector {
  public static void injectAppMenuManager(AppMenuFragment instance, AppMenuManager appMenuManager) {
    instance.appMenuManager = appMenuManager;
  }

  public static void injectAppResourcesManager(AppMenuFragment instance, AppResourcesManager appResourcesManager) {
    instance.appResourcesManager = appResourcesManager;
  }

  public static void injectActionUrlManager(AppMenuFragment instance, ActionUrlManager actionUrlManager) {
    instance.actionUrlManager = actionUrlManager;
  }

  /**
   * The factory is typed to AppMenuFragmentViewModel and passed straight to ViewModelProvider.
   */
  public static void injectViewModelFactory(AppMenuFragment instance, ProviderViewModelFactory<AppMenuFragmentViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
