/*
 * Supplies AppMenuFragmentViewModel instances, resolving the menu manager provider on every get,
 * so each call builds a new model.
 */
package com.raltalor.purple.android.ui.menu;

import com.raltalor.purple.android.menu.AppMenuManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the AppMenuFragmentViewModel from the AppMenuManager.
 */
public final class AppMenuFragmentViewModelFactory implements Factory<AppMenuFragmentViewModel> {
  /**
   * Provider held instead of value, so resolution waits until get.
   */
  private final Provider<AppMenuManager> appMenuManagerProvider;

  public AppMenuFragmentViewModelFactory(Provider<AppMenuManager> appMenuManagerProvider) {
    this.appMenuManagerProvider = appMenuManagerProvider;
  }

  @Override
  public AppMenuFragmentViewModel get() {
    return newInstance(appMenuManagerProvider.get());
  }

  public static AppMenuFragmentViewModelFactory create(Provider<AppMenuManager> appMenuManagerProvider) {
    return new AppMenuFragmentViewModelFactory(appMenuManagerProvider);
  }

  /**
   * Builds from a manager already at hand, bypassing the provider.
   */
  public static AppMenuFragmentViewModel newInstance(AppMenuManager appMenuManager) {
    return new AppMenuFragmentViewModel(appMenuManager);
  }
}
