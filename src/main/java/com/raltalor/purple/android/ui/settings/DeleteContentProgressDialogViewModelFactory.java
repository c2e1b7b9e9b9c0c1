/*
 * Dagger Factory for DeleteContentProgressDialogViewModel. It holds one Provider per constructor
 * argument and asks each one for a value every time get runs, so each call builds a new view
 * model.
 */
package com.raltalor.purple.android.ui.settings;

import app.content.IssueLookup;
import app.content.PackageRepository;
import com.raltalor.purple.android.kiosk.KioskStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the DeleteContentProgressDialogViewModel from the kiosk, content storage and IssueLookup.
 */
public final class DeleteContentProgressDialogViewModelFactory implements Factory<DeleteContentProgressDialogViewModel> {
  /**
   * Kept as providers, not values, so nothing is resolved until get is called.
   */
  private final Provider<KioskStore> kioskManagerProvider;
  private final Provider<PackageRepository> contentStorageProvider;
  private final Provider<IssueLookup> downloadableIssueServiceProvider;

  public DeleteContentProgressDialogViewModelFactory(Provider<KioskStore> kioskManagerProvider, Provider<PackageRepository> contentStorageProvider, Provider<IssueLookup> downloadableIssueServiceProvider) {
    this.kioskManagerProvider = kioskManagerProvider;
    this.contentStorageProvider = contentStorageProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
  }

  @Override
  public DeleteContentProgressDialogViewModel get() {
    // Passes the three provided values in the order of the view model constructor.
    return newInstance(kioskManagerProvider.get(), contentStorageProvider.get(), downloadableIssueServiceProvider.get());
  }

  /**
   * Static way to build the factory, the same as calling the constructor.
   */
  public static DeleteContentProgressDialogViewModelFactory create(Provider<KioskStore> kioskManagerProvider, Provider<PackageRepository> contentStorageProvider, Provider<IssueLookup> downloadableIssueServiceProvider) {
    return new DeleteContentProgressDialogViewModelFactory(kioskManagerProvider, contentStorageProvider, downloadableIssueServiceProvider);
  }

  /**
   * Builds the view model from values that are already resolved, without providers; get goes
   * through here too.
   */
  public static DeleteContentProgressDialogViewModel newInstance(KioskStore kioskManager, PackageRepository contentStorage, IssueLookup downloadableIssueService) {
    return new DeleteContentProgressDialogViewModel(kioskManager, contentStorage, downloadableIssueService);
  }
}
