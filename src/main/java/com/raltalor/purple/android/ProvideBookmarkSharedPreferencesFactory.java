/*
 * Obtains a SharedPreferences from the Application through
 * AppModule.provideSoftBookmarkPreferences; get() resolves the Application per call, and the
 * static provideSharedPreferences performs the null-checked delegation.
 */
package com.raltalor.purple.android;

import android.app.Application;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the SharedPreferences that bookmark storage and settings are built from elsewhere in
 * this package.
 */
public final class ProvideBookmarkSharedPreferencesFactory implements Factory<SharedPreferences> {
  /**
   * Held unresolved; the constructor triggers no Application lookup.
   */
  private final Provider<Application> applicationProvider;

  public ProvideBookmarkSharedPreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is fetched per call. Whether one preferences object is shared depends on
    // provider scoping.
    return provideSharedPreferences(applicationProvider.get());
  }

  /**
   * Component-facing builder that only calls the constructor.
   */
  public static ProvideBookmarkSharedPreferencesFactory create(Provider<Application> applicationProvider) {
    return new ProvideBookmarkSharedPreferencesFactory(applicationProvider);
  }

  /**
   * Static form for callers that already have the Application.
   */
  public static SharedPreferences provideSharedPreferences(Application application) {
    // If AppModule returns null this throws, so get() yields a preferences object or an exception,
    // never null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideSoftBookmarkPreferences(application));
  }
}
