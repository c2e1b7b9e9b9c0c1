/*
 * Produces a PresenterManager. get() reads the Application and the AppConfigManager from their
 * providers. providePresenterManager hands them to AppModule.providePresenterManager and returns
 * the result after a non-null check.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.config.AppConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import presenter.PresenterManager;

/**
 * Dagger factory for PresenterManager. Each get() builds a new PurplePresenterManager from the
 * Application and the AppConfigManager.
 */
public final class ProvidePresenterRegistryFactory implements Factory<PresenterManager> {
  private final javax.inject.Provider<Application> applicationProvider;
  /**
   * Resolved once per get(), right after the Application.
   */
  private final javax.inject.Provider<AppConfigManager> configProvider;

  /**
   * provider supplies the Application and provider2 supplies the AppConfigManager. create()
   * forwards them in that order.
   */
  public ProvidePresenterRegistryFactory(javax.inject.Provider<Application> provider, javax.inject.Provider<AppConfigManager> provider2) {
    this.applicationProvider = provider;
    this.configProvider = provider2;
  }

  public static ProvidePresenterRegistryFactory create(javax.inject.Provider<Application> provider, javax.inject.Provider<AppConfigManager> provider2) {
    return new ProvidePresenterRegistryFactory(provider, provider2);
  }

  /**
   * Static entry point that bypasses the providers; construction lives in
   * AppModule.providePresenterManager.
   */
  public static PresenterManager providePresenterManager(Application application, AppConfigManager appConfigManager) {
    // Throws a NullPointerException through checkNotNullFromProvides if AppModule returns null, so
    // the result is never null.
    return Preconditions.checkNotNullFromProvides(AppModule.providePresenterManager(application, appConfigManager));
  }

  @Override
  public PresenterManager get() {
    // Providers are read in constructor order: Application, then AppConfigManager.
    return providePresenterManager(this.applicationProvider.get(), this.configProvider.get());
  }
}
