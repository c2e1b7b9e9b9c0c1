/*
 * Builds a SoftBookmarkManager from SharedPreferences: get() pulls the preferences from its
 * provider, and the static provideBookmarkStorage passes them to
 * AppModule.provideSoftBookmarkManager, throwing if that returns null. Although the class is named
 * for preferences, it yields the manager, not the preferences.
 */
package com.raltalor.purple.android;

import android.content.SharedPreferences;
import com.raltalor.purple.android.bookmarks.SoftBookmarkManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies SoftBookmarkManager backed by the SharedPreferences binding it is given.
 */
public final class ProvideBookmarkPreferencesFactory implements Factory<SoftBookmarkManager> {
  /**
   * Final and read only in get(); the constructor stores it without resolving it.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public ProvideBookmarkPreferencesFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SoftBookmarkManager get() {
    // The preferences instance is fetched fresh from the provider each time this factory is asked.
    return provideBookmarkStorage(preferencesProvider.get());
  }

  /**
   * Static builder for the component; it adds nothing beyond the constructor.
   */
  public static ProvideBookmarkPreferencesFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new ProvideBookmarkPreferencesFactory(preferencesProvider);
  }

  /**
   * The storage is built from whichever SharedPreferences is passed in, so the caller decides
   * which file is used.
   */
  public static SoftBookmarkManager provideBookmarkStorage(SharedPreferences preferences) {
    // checkNotNullFromProvides turns a null manager into an immediate exception.
    return Preconditions.checkNotNullFromProvides(
        AppModule.provideSoftBookmarkManager(preferences));
  }
}
