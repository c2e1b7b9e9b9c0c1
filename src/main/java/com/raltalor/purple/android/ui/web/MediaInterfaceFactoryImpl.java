/*
 * Adapts MediaJavaScriptInterfaceFactory to the MediaInterfaceFactory interface, so a caller of
 * the interface gets the media bridge for a web view without knowing the delegate.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterface;
import com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterfaceFactory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Builds the reader engine's media bridge through the MediaJavaScriptInterfaceFactory.
 */
public final class MediaInterfaceFactoryImpl implements MediaInterfaceFactory {
  private final MediaJavaScriptInterfaceFactory delegateFactory;

  MediaInterfaceFactoryImpl(MediaJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MediaJavaScriptInterface create(WebView webView) {
    // Passes the web view straight to the delegate and caches nothing, so each call returns
    // whatever delegateFactory.get gives back.
    return delegateFactory.get(webView);
  }

  /**
   * Static overload of create: InstanceFactory wraps the one adapter made here in a Provider that
   * returns that same adapter on every get.
   */
  public static Provider<MediaInterfaceFactory> create(MediaJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new MediaInterfaceFactoryImpl(delegateFactory));
  }
}
