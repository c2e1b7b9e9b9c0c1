/*
 * Creates a PurchaseJavaScriptInterface for a given WebView, combining that per-call argument with
 * four dependencies drawn from Providers. The Providers are held unresolved and are asked only
 * when get runs, so each call builds a new interface from whatever instances the Providers hand
 * out at that moment. create is the static route to a factory. newInstance builds an interface
 * from ready objects without any Provider. The class takes a WebView on every call, so unlike a
 * no-argument Factory it cannot stand in for a plain Provider.
 */
package purchasebridge;

import android.webkit.WebView;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.kiosk.purchases.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager;
import com.raltalor.purple.android.ui.web.purchase.PurchaseJavaScriptInterface;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds a WebView's PurchaseJavaScriptInterface from purchases, codes and connectivity.
 */
public final class PurchaseJavaScriptInterfaceFactory {
  /**
   * Stored rather than resolved in the constructor, so no dependency is built until an interface
   * is requested.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  private final Provider<KioskPurchasesManager> purchasesManagerProvider;
  private final Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider;
  private final Provider<ConnectivityService> connectivityServiceProvider;

  public PurchaseJavaScriptInterfaceFactory(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<ConnectivityService> connectivityServiceProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.purchasesManagerProvider = purchasesManagerProvider;
    this.subscriptionCodesManagerProvider = subscriptionCodesManagerProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
  }

  public PurchaseJavaScriptInterface get(WebView webView) {
    // The WebView is the only per-call input. Calling twice with the same WebView still yields two
    // separate interface objects.
    return newInstance(webView, dispatcherProviderProvider.get(), purchasesManagerProvider.get(), subscriptionCodesManagerProvider.get(), connectivityServiceProvider.get());
  }

  public static PurchaseJavaScriptInterfaceFactory create(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<KioskPurchasesManager> purchasesManagerProvider, Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider, Provider<ConnectivityService> connectivityServiceProvider) {
    return new PurchaseJavaScriptInterfaceFactory(dispatcherProviderProvider, purchasesManagerProvider, subscriptionCodesManagerProvider, connectivityServiceProvider);
  }

  public static PurchaseJavaScriptInterface newInstance(WebView webView, DispatcherProvider dispatcherProvider, KioskPurchasesManager purchasesManager, SubscriptionCodesManager subscriptionCodesManager, ConnectivityService connectivityService) {
    // Passes its arguments on in the same order the constructor takes them.
    return new PurchaseJavaScriptInterface(webView, dispatcherProvider, purchasesManager, subscriptionCodesManager, connectivityService);
  }
}
