/*
 * Adapts TrackingInterfaceFactory to the UserInteractionInterfaceFactory interface, whose
 * create(WebView) answers a TrackingJavaScriptInterface for the given web view.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.tracking.TrackingJavaScriptInterface;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import tracking.TrackingInterfaceFactory;

/**
 * Builds the reader engine's TrackingJavaScriptInterface through the TrackingInterfaceFactory.
 */
public final class UserInteractionInterfaceFactoryImpl implements UserInteractionInterfaceFactory {
  private final TrackingInterfaceFactory delegateFactory;

  UserInteractionInterfaceFactoryImpl(TrackingInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TrackingJavaScriptInterface create(WebView webView) {
    // Passes the web view straight to the delegate and caches nothing, so each call returns
    // whatever delegateFactory.get gives back.
    return delegateFactory.get(webView);
  }

  /**
   * Static overload of create: InstanceFactory wraps the one adapter made here in a Provider that
   * returns that same adapter on every get.
   */
  public static Provider<UserInteractionInterfaceFactory> create(TrackingInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new UserInteractionInterfaceFactoryImpl(delegateFactory));
  }
}
