/*
 * Adapts AppJavaScriptInterfaceFactory to the AppInterfaceFactory type. create(webView) is handed
 * to the delegate's get. The static create wraps one adapter in a Dagger InstanceFactory, so that
 * provider returns the same adapter every time while each bridge still comes from the delegate.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterface;
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterfaceFactory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Builds the reader engine's app bridge through the AppJavaScriptInterfaceFactory.
 */
public final class AppInterfaceFactoryImpl implements AppInterfaceFactory {
  private final AppJavaScriptInterfaceFactory delegateFactory;

  AppInterfaceFactoryImpl(AppJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AppJavaScriptInterface create(WebView webView) {
    return delegateFactory.get(webView);
  }

  public static Provider<AppInterfaceFactory> create(AppJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new AppInterfaceFactoryImpl(delegateFactory));
  }
}
