/*
 * Supplies WebViewLifecycleManager instances. get resolves the three providers at call time and
 * hands the values to newInstance, so each get builds a new manager, which starts its own
 * lifecycle subscription in its constructor.
 */
package com.raltalor.purple.android.ui;

import android.app.Application;
import app.lifecycle.LifecycleStateProvider;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds the WebViewLifecycleManager from the Application, the app lifecycle and dispatchers.
 */
public final class WebViewLifecycleManagerFactory implements Factory<WebViewLifecycleManager> {
  /**
   * Providers are held instead of values, so nothing is resolved until get.
   */
  private final Provider<Application> applicationProvider;
  private final Provider<LifecycleStateProvider> appLifecycleServiceProvider;
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public WebViewLifecycleManagerFactory(Provider<Application> applicationProvider, Provider<LifecycleStateProvider> appLifecycleServiceProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.applicationProvider = applicationProvider;
    this.appLifecycleServiceProvider = appLifecycleServiceProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public WebViewLifecycleManager get() {
    // Arguments follow the constructor's order: application, lifecycle provider, dispatchers.
    return newInstance(applicationProvider.get(), appLifecycleServiceProvider.get(), dispatcherProviderProvider.get());
  }

  public static WebViewLifecycleManagerFactory create(Provider<Application> applicationProvider, Provider<LifecycleStateProvider> appLifecycleServiceProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new WebViewLifecycleManagerFactory(applicationProvider, appLifecycleServiceProvider, dispatcherProviderProvider);
  }

  /**
   * Builds from values already at hand, bypassing the providers; the new manager still subscribes
   * to the lifecycle flow.
   */
  public static WebViewLifecycleManager newInstance(Application application, LifecycleStateProvider appLifecycleService, DispatcherProvider dispatcherProvider) {
    return new WebViewLifecycleManager(application, appLifecycleService, dispatcherProvider);
  }
}
