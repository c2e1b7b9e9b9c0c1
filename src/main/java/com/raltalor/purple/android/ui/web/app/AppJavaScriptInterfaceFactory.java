/*
 * Builds an AppJavaScriptInterface for a web view the caller supplies, taking its other three
 * dependencies from providers at that moment. create only stores the providers; get resolves them
 * and calls newInstance, which calls the constructor directly.
 */
package com.raltalor.purple.android.ui.web.app;

import android.webkit.WebView;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds a WebView's AppJavaScriptInterface from the connectivity and action URL services.
 */
public final class AppJavaScriptInterfaceFactory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  private final Provider<ConnectivityService> connectivityServiceProvider;
  private final Provider<ActionUrlManager> actionUrlManagerProvider;

  public AppJavaScriptInterfaceFactory(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<ActionUrlManager> actionUrlManagerProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
  }

  /**
   * Each call resolves all three providers again and constructs a new bridge, so two web views
   * never share one.
   */
  public AppJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get(), connectivityServiceProvider.get(), actionUrlManagerProvider.get());
  }

  public static AppJavaScriptInterfaceFactory create(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<ConnectivityService> connectivityServiceProvider, Provider<ActionUrlManager> actionUrlManagerProvider) {
    return new AppJavaScriptInterfaceFactory(dispatcherProviderProvider, connectivityServiceProvider, actionUrlManagerProvider);
  }

  /**
   * Builds from ready instances without providers; the Kotlin constructor checks its non-null
   * parameters, so a null argument fails here.
   */
  public static AppJavaScriptInterface newInstance(WebView webView, DispatcherProvider dispatcherProvider, ConnectivityService connectivityService, ActionUrlManager actionUrlManager) {
    return new AppJavaScriptInterface(webView, dispatcherProvider, connectivityService, actionUrlManager);
  }
}
