/*
 * Builds BookmarkJavaScriptInterface objects that need a WebView known only at call time. The
 * DispatcherProvider and the BookmarkManager come from injected providers, while the WebView is
 * passed to get. Because get takes an argument, the class does not implement Dagger's Factory
 * interface.
 */
package bookmarkbridge;

import android.webkit.WebView;
import com.raltalor.purple.android.bookmarks.BookmarkManager;
import com.raltalor.purple.android.ui.web.bookmark.BookmarkJavaScriptInterface;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds a WebView's BookmarkJavaScriptInterface from the BookmarkManager.
 */
public final class BookmarkJavaScriptInterfaceFactory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  private final Provider<BookmarkManager> bookmarkManagerProvider;

  public BookmarkJavaScriptInterfaceFactory(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<BookmarkManager> bookmarkManagerProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
  }

  /**
   * Asks both providers anew on each call and builds a separate interface for the given WebView.
   */
  public BookmarkJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get(), bookmarkManagerProvider.get());
  }

  public static BookmarkJavaScriptInterfaceFactory create(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<BookmarkManager> bookmarkManagerProvider) {
    return new BookmarkJavaScriptInterfaceFactory(dispatcherProviderProvider, bookmarkManagerProvider);
  }

  public static BookmarkJavaScriptInterface newInstance(WebView webView, DispatcherProvider dispatcherProvider, BookmarkManager bookmarkManager) {
    return new BookmarkJavaScriptInterface(webView, dispatcherProvider, bookmarkManager);
  }
}
