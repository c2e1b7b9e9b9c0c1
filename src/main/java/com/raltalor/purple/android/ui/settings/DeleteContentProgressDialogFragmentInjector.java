package com.raltalor.purple.android.ui.settings;

import storytelling.ProviderViewModelFactory;

public final class DeleteContentProgressDialogFragmentInjector {
  public static void injectViewModelFactory(DeleteContentProgressDialogFragment instance, ProviderViewModelFactory<DeleteContentProgressDialogViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
