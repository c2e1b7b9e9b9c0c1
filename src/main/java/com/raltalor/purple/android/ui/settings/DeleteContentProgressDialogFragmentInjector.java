/*
 * Assigns the view model factory field of DeleteContentProgressDialogFragment directly, which
 * works because the Kotlin lateinit field is public.
 */
package com.raltalor.purple.android.ui.settings;

import storytelling.ProviderViewModelFactory;

/**
 * Injects the DeleteContentProgressDialogFragment's view model factory.
 */
public final class DeleteContentProgressDialogFragmentInjector {
  public static void injectViewModelFactory(DeleteContentProgressDialogFragment instance, ProviderViewModelFactory<DeleteContentProgressDialogViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
