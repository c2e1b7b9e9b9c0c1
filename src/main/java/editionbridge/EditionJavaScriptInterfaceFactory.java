/*
 * Creates an edition JavaScript bridge per WebView from the caller's WebView, plus a dispatcher
 * provider and an entitlement manager resolved from providers at each call.
 */
package editionbridge;

import android.webkit.WebView;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.ui.web.edition.EditionJavaScriptInterface;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds a WebView's EditionJavaScriptInterface from the EntitlementManager.
 */
public final class EditionJavaScriptInterfaceFactory {
  /**
   * Resolved only inside get, not when the factory is built.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  private final Provider<EntitlementManager> entitlementManagerProvider;

  public EditionJavaScriptInterfaceFactory(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<EntitlementManager> entitlementManagerProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
  }

  /**
   * Returns a new bridge on every call, so each WebView gets its own instance.
   */
  public EditionJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get(), entitlementManagerProvider.get());
  }

  public static EditionJavaScriptInterfaceFactory create(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<EntitlementManager> entitlementManagerProvider) {
    return new EditionJavaScriptInterfaceFactory(dispatcherProviderProvider, entitlementManagerProvider);
  }

  /**
   * Passes the three arguments to the EditionJavaScriptInterface constructor in the same order.
   */
  public static EditionJavaScriptInterface newInstance(WebView webView, DispatcherProvider dispatcherProvider, EntitlementManager entitlementManager) {
    return new EditionJavaScriptInterface(webView, dispatcherProvider, entitlementManager);
  }
}
