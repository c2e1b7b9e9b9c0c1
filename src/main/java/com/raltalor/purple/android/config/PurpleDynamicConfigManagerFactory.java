/*
 * A Dagger factory that holds providers for the Application, the app resources manager and the
 * dispatcher provider, and builds the dynamic config manager from them.
 */
package com.raltalor.purple.android.config;

import android.app.Application;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import javax.inject.Provider;

/**
 * Builds the PurpleDynamicConfigManager from the Application, app resources and dispatchers.
 */
public final class PurpleDynamicConfigManagerFactory implements Factory<PurpleDynamicConfigManager> {
  /**
   * Kept unresolved until get() is called.
   */
  private final Provider<Application> applicationProvider;
  private final Provider<PurpleAppResourcesManager> appResourcesManagerProvider;
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public PurpleDynamicConfigManagerFactory(Provider<Application> applicationProvider, Provider<PurpleAppResourcesManager> appResourcesManagerProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.applicationProvider = applicationProvider;
    this.appResourcesManagerProvider = appResourcesManagerProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  /**
   * Every call reads all three providers and constructs a fresh manager, so each instance
   * registers its own resources listener in its constructor.
   */
  @Override
  public PurpleDynamicConfigManager get() {
    return newInstance(applicationProvider.get(), appResourcesManagerProvider.get(), dispatcherProviderProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static PurpleDynamicConfigManagerFactory create(Provider<Application> applicationProvider, Provider<PurpleAppResourcesManager> appResourcesManagerProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new PurpleDynamicConfigManagerFactory(applicationProvider, appResourcesManagerProvider, dispatcherProviderProvider);
  }

  /**
   * Builds from instances already at hand, with no providers involved.
   */
  public static PurpleDynamicConfigManager newInstance(Application application, PurpleAppResourcesManager appResourcesManager, DispatcherProvider dispatcherProvider) {
    return new PurpleDynamicConfigManager(application, appResourcesManager, dispatcherProvider);
  }
}
