/*
 * Adapts SliderJavaScriptInterfaceFactory to the SliderInterfaceFactory interface, so a caller of
 * the interface gets the slider bridge for a web view without knowing the delegate.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.slider.SliderJavaScriptInterface;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import sliderbridge.SliderJavaScriptInterfaceFactory;

/**
 * Builds the reader engine's slider bridge through the SliderJavaScriptInterfaceFactory.
 */
public final class SliderInterfaceFactoryImpl implements SliderInterfaceFactory {
  private final SliderJavaScriptInterfaceFactory delegateFactory;

  SliderInterfaceFactoryImpl(SliderJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SliderJavaScriptInterface create(WebView webView) {
    // Passes the web view straight to the delegate and caches nothing, so each call returns
    // whatever delegateFactory.get gives back.
    return delegateFactory.get(webView);
  }

  /**
   * Static overload of create: InstanceFactory wraps the one adapter made here in a Provider that
   * returns that same adapter on every get.
   */
  public static Provider<SliderInterfaceFactory> create(SliderJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new SliderInterfaceFactoryImpl(delegateFactory));
  }
}
