/*
 * Adapts SharingJavaScriptInterfaceFactory to the SharingInterfaceFactory interface, so a caller
 * of the interface gets the sharing bridge for a web view without knowing the delegate.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.sharing.SharingJavaScriptInterface;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import sharingbridge.SharingJavaScriptInterfaceFactory;

/**
 * Builds the reader engine's sharing bridge through the SharingJavaScriptInterfaceFactory.
 */
public final class SharingInterfaceFactoryImpl implements SharingInterfaceFactory {
  private final SharingJavaScriptInterfaceFactory delegateFactory;

  SharingInterfaceFactoryImpl(SharingJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SharingJavaScriptInterface create(WebView webView) {
    // Passes the web view straight to the delegate and caches nothing, so each call returns
    // whatever delegateFactory.get gives back.
    return delegateFactory.get(webView);
  }

  /**
   * Static overload of create: InstanceFactory wraps the one adapter made here in a Provider that
   * returns that same adapter on every get.
   */
  public static Provider<SharingInterfaceFactory> create(SharingJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new SharingInterfaceFactoryImpl(delegateFactory));
  }
}
