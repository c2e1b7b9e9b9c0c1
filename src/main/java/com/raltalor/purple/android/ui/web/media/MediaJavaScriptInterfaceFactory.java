/*
 * Creates a MediaJavaScriptInterface for a given web view and takes its other dependencies from
 * providers. The web view is known only when an interface is needed, so it is passed to get. The
 * providers are fixed once, when the factory is built through the constructor or create. get
 * resolves the providers and hands everything to newInstance.
 */
package com.raltalor.purple.android.ui.web.media;

import android.webkit.WebView;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.resources.AppResourcesManager;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a WebView's MediaJavaScriptInterface from the app resources and the issue content.
 */
public final class MediaJavaScriptInterfaceFactory {
  /**
   * Kept as providers, so the dependencies are fetched only when an interface is built.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;
  private final Provider<AppResourcesManager> resourcesManagerProvider;
  private final Provider<IssueContentManager> issueContentManagerProvider;
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public MediaJavaScriptInterfaceFactory(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<AppResourcesManager> resourcesManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  /**
   * Each call asks every provider again; whether that gives shared or fresh objects is up to the
   * providers.
   */
  public MediaJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get(), resourcesManagerProvider.get(), issueContentManagerProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Does the same as the constructor, as a static method.
   */
  public static MediaJavaScriptInterfaceFactory create(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<AppResourcesManager> resourcesManagerProvider, Provider<IssueContentManager> issueContentManagerProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new MediaJavaScriptInterfaceFactory(dispatcherProviderProvider, resourcesManagerProvider, issueContentManagerProvider, coroutineScopeProvider);
  }

  /**
   * Builds the interface from dependencies that are already resolved; get delegates here.
   */
  public static MediaJavaScriptInterface newInstance(WebView webView, DispatcherProvider dispatcherProvider, AppResourcesManager resourcesManager, IssueContentManager issueContentManager, CoroutineScope coroutineScope) {
    return new MediaJavaScriptInterface(webView, dispatcherProvider, resourcesManager, issueContentManager, coroutineScope);
  }
}
