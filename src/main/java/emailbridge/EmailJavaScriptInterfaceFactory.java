/*
 * Creates an email JavaScript bridge for each WebView, pairing it with the dispatcher provider
 * resolved at call time.
 */
package emailbridge;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.email.EmailJavaScriptInterface;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds a WebView's EmailJavaScriptInterface from the DispatcherProvider.
 */
public final class EmailJavaScriptInterfaceFactory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public EmailJavaScriptInterfaceFactory(Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  /**
   * Resolves the dispatcher provider on each call and returns a new bridge for webView.
   */
  public EmailJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get());
  }

  public static EmailJavaScriptInterfaceFactory create(Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new EmailJavaScriptInterfaceFactory(dispatcherProviderProvider);
  }

  /**
   * Forwards both arguments unchanged to the EmailJavaScriptInterface constructor.
   */
  public static EmailJavaScriptInterface newInstance(WebView webView, DispatcherProvider dispatcherProvider) {
    return new EmailJavaScriptInterface(webView, dispatcherProvider);
  }
}
