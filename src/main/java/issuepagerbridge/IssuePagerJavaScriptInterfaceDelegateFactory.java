/*
 * Creates an issue pager JavaScript bridge per WebView, combining the caller's WebView with the
 * dispatcher provider resolved at call time.
 */
package issuepagerbridge;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.issuepager.IssuePagerJavaScriptInterface;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds a WebView's IssuePagerJavaScriptInterface from the DispatcherProvider.
 */
public final class IssuePagerJavaScriptInterfaceDelegateFactory {
  /**
   * Held unresolved; only get asks it for a DispatcherProvider.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public IssuePagerJavaScriptInterfaceDelegateFactory(Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  /**
   * Builds a new bridge on every call, so each WebView has its own.
   */
  public IssuePagerJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get());
  }

  public static IssuePagerJavaScriptInterfaceDelegateFactory create(Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new IssuePagerJavaScriptInterfaceDelegateFactory(dispatcherProviderProvider);
  }

  /**
   * Forwards both arguments unchanged to the IssuePagerJavaScriptInterface constructor.
   */
  public static IssuePagerJavaScriptInterface newInstance(WebView webView, DispatcherProvider dispatcherProvider) {
    return new IssuePagerJavaScriptInterface(webView, dispatcherProvider);
  }
}
