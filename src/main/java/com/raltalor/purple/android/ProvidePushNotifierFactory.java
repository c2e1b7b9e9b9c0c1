/*
 * Produces an ApplicationStore from the Application. get() resolves the Application through the
 * provider, and provideApplicationStore passes it to AppModule.provideLocalDataStore, returning
 * the result only if it is non-null.
 */
package com.raltalor.purple.android;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import store.ApplicationStore;

/**
 * Dagger factory for ApplicationStore. Each get() builds a new ApplicationStoreImpl from the
 * Application, because AppModule.provideLocalDataStore creates a new one on each call.
 */
public final class ProvidePushNotifierFactory implements Factory<ApplicationStore> {
  private final javax.inject.Provider<Application> applicationProvider;

  /**
   * The provider is stored as is and is not called until get().
   */
  public ProvidePushNotifierFactory(javax.inject.Provider<Application> provider) {
    this.applicationProvider = provider;
  }

  public static ProvidePushNotifierFactory create(javax.inject.Provider<Application> provider) {
    return new ProvidePushNotifierFactory(provider);
  }

  /**
   * Static path for callers that already hold an Application. A null from AppModule becomes a
   * NullPointerException.
   */
  public static ApplicationStore provideApplicationStore(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideLocalDataStore(application));
  }

  @Override
  public ApplicationStore get() {
    return provideApplicationStore(this.applicationProvider.get());
  }
}
