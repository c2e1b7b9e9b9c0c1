/*
 * Builds IssuePagerFragmentViewModel instances through Dagger's Factory. get asks its five
 * Providers for the IssuePager, ContentSource, IssueLookup, BookmarkManager and OpenContentParams.
 * newInstance then passes them, in that order, to the constructor, and each get call makes a new
 * view model.
 */
package storytelling;

import app.content.IssueLookup;
import com.raltalor.purple.android.bookmarks.BookmarkManager;
import com.raltalor.purple.android.kiosk.OpenContentParams;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import presentation.ContentSource;

/**
 * Builds the IssuePagerFragmentViewModel from the IssuePager, its content and bookmarks.
 */
public final class IssuePagerFragmentViewModelFactory implements Factory<IssuePagerFragmentViewModel> {
  /**
   * The IssuePager is taken from its Provider on each call, so a view model built later gets
   * whatever pager the Provider returns then.
   */
  private final Provider<IssuePager> issuePagerProvider;
  private final Provider<ContentSource> contentSourceProvider;
  private final Provider<IssueLookup> issueLookupProvider;
  private final Provider<BookmarkManager> bookmarkManagerProvider;
  /**
   * OpenContentParams also comes through a Provider, so it is read only when get runs, not when
   * the factory is made.
   */
  private final Provider<OpenContentParams> openContentParamsProvider;

  public IssuePagerFragmentViewModelFactory(Provider<IssuePager> issuePagerProvider, Provider<ContentSource> contentSourceProvider, Provider<IssueLookup> issueLookupProvider, Provider<BookmarkManager> bookmarkManagerProvider, Provider<OpenContentParams> openContentParamsProvider) {
    this.issuePagerProvider = issuePagerProvider;
    this.contentSourceProvider = contentSourceProvider;
    this.issueLookupProvider = issueLookupProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.openContentParamsProvider = openContentParamsProvider;
  }

  @Override
  public IssuePagerFragmentViewModel get() {
    // Arguments are evaluated left to right. A Provider that throws aborts the build, and the
    // Providers after it in the list are not asked.
    return newInstance(issuePagerProvider.get(), contentSourceProvider.get(), issueLookupProvider.get(), bookmarkManagerProvider.get(), openContentParamsProvider.get());
  }

  public static IssuePagerFragmentViewModelFactory create(Provider<IssuePager> issuePagerProvider, Provider<ContentSource> contentSourceProvider, Provider<IssueLookup> issueLookupProvider, Provider<BookmarkManager> bookmarkManagerProvider, Provider<OpenContentParams> openContentParamsProvider) {
    return new IssuePagerFragmentViewModelFactory(issuePagerProvider, contentSourceProvider, issueLookupProvider, bookmarkManagerProvider, openContentParamsProvider);
  }

  /**
   * Lets callers with ready objects skip the Providers, and does nothing beyond calling the
   * constructor.
   */
  public static IssuePagerFragmentViewModel newInstance(IssuePager issuePager, ContentSource contentSource, IssueLookup issueLookup, BookmarkManager bookmarkManager, OpenContentParams openContentParams) {
    return new IssuePagerFragmentViewModel(issuePager, contentSource, issueLookup, bookmarkManager, openContentParams);
  }
}
