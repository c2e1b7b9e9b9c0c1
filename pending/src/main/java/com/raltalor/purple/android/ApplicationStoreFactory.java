package com.raltalor.purple.android;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import store.ApplicationStore;

/**
 * Dagger factory for ApplicationStore. Each get() builds a new ApplicationStoreImpl from the
 * Application, because AppModule.provideLocalDataStore creates a new one on each call.
 */
public final class ApplicationStoreFactory implements Factory<ApplicationStore> {
  private final ub.a_2<Application> applicationProvider;

  public ApplicationStoreFactory(ub.a_2<Application> provider) {
    this.applicationProvider = provider;
  }

  public static ApplicationStoreFactory create(ub.a_2<Application> provider) {
    return new ApplicationStoreFactory(provider);
  }

  public static ApplicationStore provideApplicationStore(Application application) {
    return Preconditions.e(AppModule.provideLocalDataStore(application));
  }

  @Override
  public ApplicationStore get() {
    return provideApplicationStore(this.applicationProvider.get());
  }
}
