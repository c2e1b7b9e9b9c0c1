/*
 * Creates a SliderJavaScriptInterface for a WebView from a DispatcherProvider and a
 * CoroutineScope, both asked from their Providers only when get runs. Each get call builds a new
 * interface, and create just wraps the constructor.
 */
package sliderbridge;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.slider.SliderJavaScriptInterface;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a WebView's SliderJavaScriptInterface from dispatchers and a CoroutineScope.
 */
public final class SliderJavaScriptInterfaceFactory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  /**
   * The binding behind this Provider decides which CoroutineScope arrives here. get reads it again
   * on every call.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public SliderJavaScriptInterfaceFactory(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public SliderJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get(), coroutineScopeProvider.get());
  }

  public static SliderJavaScriptInterfaceFactory create(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new SliderJavaScriptInterfaceFactory(dispatcherProviderProvider, coroutineScopeProvider);
  }

  public static SliderJavaScriptInterface newInstance(WebView webView, DispatcherProvider dispatcherProvider, CoroutineScope coroutineScope) {
    return new SliderJavaScriptInterface(webView, dispatcherProvider, coroutineScope);
  }
}
