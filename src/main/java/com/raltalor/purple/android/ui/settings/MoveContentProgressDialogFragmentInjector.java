/*
 * Assigns the view model factory field of MoveContentProgressDialogFragment directly, which works
 * because the Kotlin lateinit field is public.
 */
package com.raltalor.purple.android.ui.settings;

import storytelling.ProviderViewModelFactory;

/**
 * Injects the MoveContentProgressDialogFragment's view model factory.
 */
public final class MoveContentProgressDialogFragmentInjector {
  public static void injectViewModelFactory(MoveContentProgressDialogFragment instance, ProviderViewModelFactory<MoveContentProgressDialogViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
