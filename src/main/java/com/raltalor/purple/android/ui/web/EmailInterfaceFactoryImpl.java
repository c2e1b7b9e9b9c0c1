/*
 * Adapts EmailJavaScriptInterfaceFactory to EmailInterfaceFactory. create(webView) is passed to
 * the delegate's get, giving an EmailJavaScriptInterface. The static create wraps one adapter in a
 * Dagger InstanceFactory, so that provider returns this adapter every time.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.email.EmailJavaScriptInterface;
import dagger.internal.InstanceFactory;
import emailbridge.EmailJavaScriptInterfaceFactory;
import javax.inject.Provider;

/**
 * Builds the reader engine's email bridge through the EmailJavaScriptInterfaceFactory.
 */
public final class EmailInterfaceFactoryImpl implements EmailInterfaceFactory {
  private final EmailJavaScriptInterfaceFactory delegateFactory;

  EmailInterfaceFactoryImpl(EmailJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EmailJavaScriptInterface create(WebView webView) {
    return delegateFactory.get(webView);
  }

  public static Provider<EmailInterfaceFactory> create(EmailJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new EmailInterfaceFactoryImpl(delegateFactory));
  }
}
