package com.raltalor.purple.android;

import android.app.Application;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;

/**
 * Supplies the SharedPreferences that bookmark storage and settings are built from elsewhere in
 * this package.
 */
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is fetched per call. Whether one preferences object is shared depends on
    // provider scoping.
    return provideSharedPreferences(applicationProvider.get());
  }

  public static SharedPreferencesFactory create(Provider<Application> applicationProvider) {
    return new SharedPreferencesFactory(applicationProvider);
  }

  /**
   * Static form for callers that already have the Application.
   */
  public static SharedPreferences provideSharedPreferences(Application application) {
    return Preconditions.e(AppModule.provideSoftBookmarkPreferences(application));
  }
}
