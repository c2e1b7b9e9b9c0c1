/*
 * Adapts ConsentJavaScriptInterfaceFactory to ConsentInterfaceFactory. create(webView) forwards to
 * the delegate's get and returns its ConsentJavaScriptInterface. The static create wraps one
 * adapter in a Dagger InstanceFactory, so that provider always returns this adapter rather than
 * building new ones.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.consent.ConsentJavaScriptInterface;
import consentbridge.ConsentJavaScriptInterfaceFactory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Builds the reader engine's consent bridge through the ConsentJavaScriptInterfaceFactory.
 */
public final class ConsentInterfaceFactoryImpl implements ConsentInterfaceFactory {
  private final ConsentJavaScriptInterfaceFactory delegateFactory;

  ConsentInterfaceFactoryImpl(ConsentJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ConsentJavaScriptInterface create(WebView webView) {
    return delegateFactory.get(webView);
  }

  public static Provider<ConsentInterfaceFactory> create(ConsentJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new ConsentInterfaceFactoryImpl(delegateFactory));
  }
}
