/*
 * Adapts MainActivityViewModelProvider to the ViewModelCreator interface by forwarding each
 * SavedStateHandle to that provider. The static create wraps a single factory in a Dagger
 * InstanceFactory, so that Provider hands back the same creator on every get.
 */
package com.raltalor.purple.android;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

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
  public MainActivityViewModel create(SavedStateHandle owner) {
    return viewModelProvider.createViewModel(owner);
  }

  /**
   * Builds the factory at once, not lazily, so the given provider is bound when this method is
   * called.
   */
  public static Provider<ViewModelCreator> create(
      MainActivityViewModelProvider viewModelProvider) {
    return InstanceFactory.create(new MainActivityViewModelFactory(viewModelProvider));
  }
}
