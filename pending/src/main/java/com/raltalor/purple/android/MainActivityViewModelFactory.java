package com.raltalor.purple.android;

import androidx.lifecycle.g0;
import dagger.internal.InstanceFactory;
import inject.Provider;

/**
 * Creates {@link MainActivityViewModel} instances by delegating to
 * {@link MainActivityViewModelProvider}.
 */
public final class MainActivityViewModelFactory implements ViewModelCreator {

  private final MainActivityViewModelProvider viewModelProvider;

  MainActivityViewModelFactory(
      MainActivityViewModelProvider viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public MainActivityViewModel createViewModel(g0 owner) {
    return viewModelProvider.createViewModel(owner);
  }

  /**
   * InstanceFactory returns the same object on each get(), unlike the Factory classes here that
   * rebuild on each call.
   */
  public static Provider<ViewModelCreator> create(
      MainActivityViewModelProvider viewModelProvider) {
    return InstanceFactory.a(new MainActivityViewModelFactory(viewModelProvider));
  }
}
