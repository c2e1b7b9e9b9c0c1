/*
 * Adapts DiagnosticJavaScriptInterfaceFactory to DiagnosticInterfaceFactory. create(webView)
 * forwards to the delegate's get, and the bridge it returns is typed CatalogJavaScriptInterface.
 * The static create wraps one adapter in a Dagger InstanceFactory, so that provider always returns
 * this same adapter.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface;
import dagger.internal.InstanceFactory;
import diagnosticbridge.DiagnosticJavaScriptInterfaceFactory;
import javax.inject.Provider;

/**
 * Builds the reader engine's diagnostic bridge through the DiagnosticJavaScriptInterfaceFactory.
 */
public final class DiagnosticInterfaceFactoryImpl implements DiagnosticInterfaceFactory {
  private final DiagnosticJavaScriptInterfaceFactory delegateFactory;

  DiagnosticInterfaceFactoryImpl(DiagnosticJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CatalogJavaScriptInterface create(WebView webView) {
    return delegateFactory.get(webView);
  }

  public static Provider<DiagnosticInterfaceFactory> create(DiagnosticJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new DiagnosticInterfaceFactoryImpl(delegateFactory));
  }
}
