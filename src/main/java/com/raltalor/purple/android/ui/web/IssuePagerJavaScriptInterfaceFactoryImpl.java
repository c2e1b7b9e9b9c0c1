/*
 * Adapts IssuePagerJavaScriptInterfaceDelegateFactory to IssuePagerJavaScriptInterfaceFactory.
 * create(webView) forwards to the delegate's get and returns its IssuePagerJavaScriptInterface.
 * The static create wraps a single adapter in a Dagger InstanceFactory, so that provider hands out
 * this one adapter on every get while each bridge still comes from the delegate.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.issuepager.IssuePagerJavaScriptInterface;
import dagger.internal.InstanceFactory;
import issuepagerbridge.IssuePagerJavaScriptInterfaceDelegateFactory;
import javax.inject.Provider;

/**
 * Builds the reader engine's IssuePagerJavaScriptInterface through its delegate factory.
 */
public final class IssuePagerJavaScriptInterfaceFactoryImpl implements IssuePagerJavaScriptInterfaceFactory {
  private final IssuePagerJavaScriptInterfaceDelegateFactory delegateFactory;

  IssuePagerJavaScriptInterfaceFactoryImpl(IssuePagerJavaScriptInterfaceDelegateFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public IssuePagerJavaScriptInterface create(WebView webView) {
    return delegateFactory.get(webView);
  }

  public static Provider<IssuePagerJavaScriptInterfaceFactory> create(IssuePagerJavaScriptInterfaceDelegateFactory delegateFactory) {
    return InstanceFactory.create(new IssuePagerJavaScriptInterfaceFactoryImpl(delegateFactory));
  }
}
