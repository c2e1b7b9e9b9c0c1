/*
 * Dagger Factory for MoveContentProgressDialogViewModel. It keeps providers for the package
 * repository and the issue lookup and builds a new view model from fresh provider values on each
 * get.
 */
package com.raltalor.purple.android.ui.settings;

import app.content.IssueLookup;
import app.content.PackageRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the MoveContentProgressDialogViewModel from the content storage and the IssueLookup.
 */
public final class MoveContentProgressDialogViewModelFactory implements Factory<MoveContentProgressDialogViewModel> {
  /**
   * Providers are resolved only inside get, not when the factory is made.
   */
  private final Provider<PackageRepository> contentStorageProvider;
  private final Provider<IssueLookup> downloadableIssueServiceProvider;

  public MoveContentProgressDialogViewModelFactory(Provider<PackageRepository> contentStorageProvider, Provider<IssueLookup> downloadableIssueServiceProvider) {
    this.contentStorageProvider = contentStorageProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
  }

  @Override
  public MoveContentProgressDialogViewModel get() {
    return newInstance(contentStorageProvider.get(), downloadableIssueServiceProvider.get());
  }

  /**
   * Static builder, the same as the constructor.
   */
  public static MoveContentProgressDialogViewModelFactory create(Provider<PackageRepository> contentStorageProvider, Provider<IssueLookup> downloadableIssueServiceProvider) {
    return new MoveContentProgressDialogViewModelFactory(contentStorageProvider, downloadableIssueServiceProvider);
  }

  /**
   * Builds the view model directly from resolved values; get passes its provider values here.
   */
  public static MoveContentProgressDialogViewModel newInstance(PackageRepository contentStorage, IssueLookup downloadableIssueService) {
    return new MoveContentProgressDialogViewModel(contentStorage, downloadableIssueService);
  }
}
