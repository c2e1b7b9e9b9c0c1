/*
 * Creates a SharingJavaScriptInterface per WebView. get takes the WebView, asks the dispatcher and
 * SharingManager Providers at that moment and hands all three to newInstance, which calls the
 * constructor. Each call yields a new interface, while create and the constructor only store the
 * Providers.
 */
package sharingbridge;

import android.webkit.WebView;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.ui.web.sharing.SharingJavaScriptInterface;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds a WebView's SharingJavaScriptInterface from the SharingManager.
 */
public final class SharingJavaScriptInterfaceFactory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  /**
   * Held as a Provider, so SharingManager is not resolved until an interface is built.
   */
  private final Provider<SharingManager> sharingManagerProvider;

  public SharingJavaScriptInterfaceFactory(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<SharingManager> sharingManagerProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.sharingManagerProvider = sharingManagerProvider;
  }

  public SharingJavaScriptInterface get(WebView webView) {
    // Nothing is cached between calls, so two WebViews, or one WebView asked twice, get two
    // interface objects.
    return newInstance(webView, dispatcherProviderProvider.get(), sharingManagerProvider.get());
  }

  public static SharingJavaScriptInterfaceFactory create(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<SharingManager> sharingManagerProvider) {
    return new SharingJavaScriptInterfaceFactory(dispatcherProviderProvider, sharingManagerProvider);
  }

  public static SharingJavaScriptInterface newInstance(WebView webView, DispatcherProvider dispatcherProvider, SharingManager sharingManager) {
    return new SharingJavaScriptInterface(webView, dispatcherProvider, sharingManager);
  }
}
