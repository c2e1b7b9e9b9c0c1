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
public final class PresenterManagerFactory implements Factory<PresenterManager> {
  private final ub.a_2<Application> applicationProvider;
  private final ub.a_2<AppConfigManager> configProvider;

  public PresenterManagerFactory(ub.a_2<Application> provider, ub.a_2<AppConfigManager> provider2) {
    this.applicationProvider = provider;
    this.configProvider = provider2;
  }

  public static PresenterManagerFactory create(ub.a_2<Application> provider, ub.a_2<AppConfigManager> provider2) {
    return new PresenterManagerFactory(provider, provider2);
  }

  /**
   * Static entry point that bypasses the providers; construction lives in
   * AppModule.providePresenterManager.
   */
  public static PresenterManager providePresenterManager(Application application, AppConfigManager appConfigManager) {
    return Preconditions.e(AppModule.providePresenterManager(application, appConfigManager));
  }

  @Override
  public PresenterManager get() {
    // Providers are read in constructor order: Application, then AppConfigManager.
    return providePresenterManager(this.applicationProvider.get(), this.configProvider.get());
  }
}
