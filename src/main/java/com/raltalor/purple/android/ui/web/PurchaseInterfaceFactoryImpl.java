/*
 * Adapts PurchaseJavaScriptInterfaceFactory to the PurchaseInterfaceFactory interface, so a caller
 * of the interface gets the purchase bridge for a web view without knowing the delegate.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.purchase.PurchaseJavaScriptInterface;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import purchasebridge.PurchaseJavaScriptInterfaceFactory;

/**
 * Builds the reader engine's purchase bridge through the PurchaseJavaScriptInterfaceFactory.
 */
public final class PurchaseInterfaceFactoryImpl implements PurchaseInterfaceFactory {
  private final PurchaseJavaScriptInterfaceFactory delegateFactory;

  PurchaseInterfaceFactoryImpl(PurchaseJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PurchaseJavaScriptInterface create(WebView webView) {
    // Passes the web view straight to the delegate and caches nothing, so each call returns
    // whatever delegateFactory.get gives back.
    return delegateFactory.get(webView);
  }

  /**
   * Static overload of create: InstanceFactory wraps the one adapter made here in a Provider that
   * returns that same adapter on every get.
   */
  public static Provider<PurchaseInterfaceFactory> create(PurchaseJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new PurchaseInterfaceFactoryImpl(delegateFactory));
  }
}
