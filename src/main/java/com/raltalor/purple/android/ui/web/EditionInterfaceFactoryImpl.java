/*
 * Adapts EditionJavaScriptInterfaceFactory to EditionInterfaceFactory. create(webView) forwards to
 * the delegate's get and returns its EditionJavaScriptInterface. The static create wraps one
 * adapter in a Dagger InstanceFactory, so that provider always returns this same adapter.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.edition.EditionJavaScriptInterface;
import dagger.internal.InstanceFactory;
import editionbridge.EditionJavaScriptInterfaceFactory;
import javax.inject.Provider;

/**
 * Builds the reader engine's edition bridge through the EditionJavaScriptInterfaceFactory.
 */
public final class EditionInterfaceFactoryImpl implements EditionInterfaceFactory {
  private final EditionJavaScriptInterfaceFactory delegateFactory;

  EditionInterfaceFactoryImpl(EditionJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EditionJavaScriptInterface create(WebView webView) {
    return delegateFactory.get(webView);
  }

  public static Provider<EditionInterfaceFactory> create(EditionJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new EditionInterfaceFactoryImpl(delegateFactory));
  }
}
