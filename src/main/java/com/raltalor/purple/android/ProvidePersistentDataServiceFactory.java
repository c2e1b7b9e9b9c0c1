/*
 * Produces a PersistentDataService from Android Resources and SharedPreferences. get() resolves
 * both through their providers and calls provideSettings. provideSettings passes them to
 * AppModule.providePersistentDataService and null-checks what comes back.
 */
package com.raltalor.purple.android;

import android.content.SharedPreferences;
import android.content.res.Resources;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import persistence.PersistentDataService;

/**
 * Builds the PersistentDataService from app Resources and the SharedPreferences binding.
 */
public final class ProvidePersistentDataServiceFactory implements Factory<PersistentDataService> {
  /**
   * Supplies the Resources that become the first argument to
   * AppModule.providePersistentDataService.
   */
  private final Provider<Resources> resourcesProvider;

  /**
   * Supplies the SharedPreferences that become the second argument. Because the two types differ,
   * swapping them would not compile.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public ProvidePersistentDataServiceFactory(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PersistentDataService get() {
    // Both providers are queried on each call. Resources are obtained before preferences, in
    // parameter order.
    return provideSettings(resourcesProvider.get(), preferencesProvider.get());
  }

  /**
   * Same parameter order as the constructor: resources provider first, then preferences provider.
   */
  public static ProvidePersistentDataServiceFactory create(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ProvidePersistentDataServiceFactory(resourcesProvider, preferencesProvider);
  }

  /**
   * Static entry point for callers that already hold both dependencies. The result passes through
   * Preconditions.checkNotNullFromProvides like the other provide methods.
   */
  public static PersistentDataService provideSettings(Resources resources,
      SharedPreferences preferences) {
    // A null from AppModule surfaces here as a NullPointerException instead of being injected
    // downstream.
    return Preconditions.checkNotNullFromProvides(
        AppModule.providePersistentDataService(resources, preferences));
  }
}
