package com.raltalor.purple.android;

import android.content.SharedPreferences;
import com.raltalor.purple.android.bookmarks.BookmarkStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;

/**
 * Supplies BookmarkStorage backed by the SharedPreferences binding it is given.
 */
public final class BookmarkStorageFactory implements Factory<BookmarkStorage> {
  private final Provider<SharedPreferences> preferencesProvider;

  public BookmarkStorageFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BookmarkStorage get() {
    // The preferences instance is fetched fresh from the provider each time this factory is asked.
    return provideBookmarkStorage(preferencesProvider.get());
  }

  public static BookmarkStorageFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new BookmarkStorageFactory(preferencesProvider);
  }

  /**
   * The storage is built from whichever SharedPreferences is passed in, so the caller decides
   * which file is used.
   */
  public static BookmarkStorage provideBookmarkStorage(SharedPreferences preferences) {
    return Preconditions.e(
        AppModule.provideSoftBookmarkManager(preferences));
  }
}
