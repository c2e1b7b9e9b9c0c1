/*
 * A Dagger Factory for PurpleUserManager. get reads the PersistentDataService provider on each
 * call and builds a new manager, so each result has its own role flow, seeded from storage.
 */
package com.raltalor.purple.android.entitlement;

import dagger.internal.Factory;
import javax.inject.Provider;
import persistence.PersistentDataService;

/**
 * Builds the PurpleUserManager from the PersistentDataService.
 */
public final class PurpleUserManagerFactory implements Factory<PurpleUserManager> {
  private final Provider<PersistentDataService> persistentDataServiceProvider;

  public PurpleUserManagerFactory(Provider<PersistentDataService> persistentDataServiceProvider) {
    this.persistentDataServiceProvider = persistentDataServiceProvider;
  }

  @Override
  public PurpleUserManager get() {
    return newInstance(persistentDataServiceProvider.get());
  }

  public static PurpleUserManagerFactory create(Provider<PersistentDataService> persistentDataServiceProvider) {
    return new PurpleUserManagerFactory(persistentDataServiceProvider);
  }

  /**
   * Static entry point for callers that already hold the service.
   */
  public static PurpleUserManager newInstance(PersistentDataService persistentDataService) {
    return new PurpleUserManager(persistentDataService);
  }
}
