/*
 * Turns a PurpleBookmarkManager into the BookmarkManager binding: get() resolves the concrete
 * manager and passes it to the static provideBookmarkManager, which returns
 * AppModule.bindBookmarkManager's result after a null check.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.bookmarks.BookmarkManager;
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the PurpleBookmarkManager binding as the BookmarkManager type, so callers depend only on
 * that type.
 */
public final class ProvideBookmarkManagerFactory implements Factory<BookmarkManager> {
  /**
   * Stored unresolved by the constructor, so building this factory creates no bookmark manager.
   */
  private final Provider<PurpleBookmarkManager> managerProvider;

  public ProvideBookmarkManagerFactory(Provider<PurpleBookmarkManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public BookmarkManager get() {
    // Asks the provider on every call, so whether one instance is shared depends on how that
    // provider is scoped.
    return provideBookmarkManager(managerProvider.get());
  }

  /**
   * Only forwards to the constructor; the component calls it to obtain the factory.
   */
  public static ProvideBookmarkManagerFactory create(Provider<PurpleBookmarkManager> managerProvider) {
    return new ProvideBookmarkManagerFactory(managerProvider);
  }

  /**
   * Static so generated code can call it directly with an instance it already holds, without a
   * factory.
   */
  public static BookmarkManager provideBookmarkManager(PurpleBookmarkManager manager) {
    // A null from bindBookmarkManager throws here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.bindBookmarkManager(manager));
  }
}
