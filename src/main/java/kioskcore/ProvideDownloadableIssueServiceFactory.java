/*
 * Supplies the IssueLookup by resolving a CatalogDownloadableIssueService and passing it to
 * CatalogModule.provideIssueService. Among the factories in this package it is the one yielding
 * IssueLookup, the type DefaultKioskManagerFactory takes as its downloadableIssueService argument.
 */
package kioskcore;

import app.content.IssueLookup;
import com.raltalor.purple.android.kiosk.CatalogDownloadableIssueService;
import com.raltalor.purple.android.kiosk.CatalogModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the CatalogDownloadableIssueService as the IssueLookup through CatalogModule.
 */
public final class ProvideDownloadableIssueServiceFactory implements Factory<IssueLookup> {
  private final CatalogModule module;
  private final Provider<CatalogDownloadableIssueService> catalogDownloadableIssueServiceProvider;

  public ProvideDownloadableIssueServiceFactory(CatalogModule module, Provider<CatalogDownloadableIssueService> catalogDownloadableIssueServiceProvider) {
    this.module = module;
    this.catalogDownloadableIssueServiceProvider = catalogDownloadableIssueServiceProvider;
  }

  @Override
  public IssueLookup get() {
    // The concrete service is resolved on each get before the module sees it.
    return provideIssueService(module, catalogDownloadableIssueServiceProvider.get());
  }

  public static ProvideDownloadableIssueServiceFactory create(CatalogModule module, Provider<CatalogDownloadableIssueService> catalogDownloadableIssueServiceProvider) {
    return new ProvideDownloadableIssueServiceFactory(module, catalogDownloadableIssueServiceProvider);
  }

  public static IssueLookup provideIssueService(CatalogModule instance, CatalogDownloadableIssueService catalogDownloadableIssueService) {
    // A null from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideIssueService(catalogDownloadableIssueService));
  }
}
