/*
 * Creates a ConsentJavaScriptInterface for a given web view and takes the other dependencies from
 * providers. The web view arrives with each get call, while the providers are fixed when the
 * factory is built. get resolves the providers at that moment and delegates to newInstance. The
 * interface's constructor then lets the consent platform set up that web view.
 */
package consentbridge;

import android.webkit.WebView;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.ui.web.consent.ConsentJavaScriptInterface;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds a WebView's ConsentJavaScriptInterface from the action URLs and the consent platform.
 */
public final class ConsentJavaScriptInterfaceFactory {
  /**
   * Kept as providers, so the dependencies are resolved only when an interface is built.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  private final Provider<ActionUrlManager> actionUrlManagerProvider;
  private final Provider<ConsentManagementPlatform> consentManagementPlatformProvider;

  public ConsentJavaScriptInterfaceFactory(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<ConsentManagementPlatform> consentManagementPlatformProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.consentManagementPlatformProvider = consentManagementPlatformProvider;
  }

  /**
   * Asks every provider again on each call; whether the results are shared is up to the providers.
   */
  public ConsentJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get(), actionUrlManagerProvider.get(), consentManagementPlatformProvider.get());
  }

  /**
   * Does the same as the constructor, as a static method.
   */
  public static ConsentJavaScriptInterfaceFactory create(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<ConsentManagementPlatform> consentManagementPlatformProvider) {
    return new ConsentJavaScriptInterfaceFactory(dispatcherProviderProvider, actionUrlManagerProvider, consentManagementPlatformProvider);
  }

  /**
   * Builds the interface from dependencies that are already resolved; the consent platform
   * prepares the web view during this call.
   */
  public static ConsentJavaScriptInterface newInstance(WebView webView, DispatcherProvider dispatcherProvider, ActionUrlManager actionUrlManager, ConsentManagementPlatform consentManagementPlatform) {
    return new ConsentJavaScriptInterface(webView, dispatcherProvider, actionUrlManager, consentManagementPlatform);
  }
}
