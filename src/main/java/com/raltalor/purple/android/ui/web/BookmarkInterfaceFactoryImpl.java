/*
 * Adapts BookmarkJavaScriptInterfaceFactory to BookmarkInterfaceFactory. Each create(webView) call
 * is passed to the delegate's get, which yields a BookmarkJavaScriptInterface. The static create
 * puts a single adapter into a Dagger InstanceFactory, so every get on that provider hands back
 * this same adapter.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import bookmarkbridge.BookmarkJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.bookmark.BookmarkJavaScriptInterface;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Builds the reader engine's bookmark bridge through the BookmarkJavaScriptInterfaceFactory.
 */
public final class BookmarkInterfaceFactoryImpl implements BookmarkInterfaceFactory {
  private final BookmarkJavaScriptInterfaceFactory delegateFactory;

  BookmarkInterfaceFactoryImpl(BookmarkJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BookmarkJavaScriptInterface create(WebView webView) {
    return delegateFactory.get(webView);
  }

  public static Provider<BookmarkInterfaceFactory> create(BookmarkJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new BookmarkInterfaceFactoryImpl(delegateFactory));
  }
}
