/*
 * Builds MainActivityViewModel objects from a SavedStateHandle and keeps no state between calls.
 */
package com.raltalor.purple.android;

import androidx.lifecycle.SavedStateHandle;

public final class MainActivityViewModelProvider {
  public static MainActivityViewModelProvider create() {
    return new MainActivityViewModelProvider();
  }

  public static MainActivityViewModel newViewModel(SavedStateHandle viewModelStoreOwner) {
    return new MainActivityViewModel(viewModelStoreOwner);
  }

  /**
   * Delegates to the static newViewModel, so each call returns a new view model.
   */
  public MainActivityViewModel createViewModel(SavedStateHandle viewModelStoreOwner) {
    return newViewModel(viewModelStoreOwner);
  }
}
