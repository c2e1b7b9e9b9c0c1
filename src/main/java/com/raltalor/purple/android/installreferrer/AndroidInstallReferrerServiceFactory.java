/*
 * Dagger factory that builds a new AndroidInstallReferrerService on each get(), taking the
 * Application from its provider at that moment.
 */
package com.raltalor.purple.android.installreferrer;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the AndroidInstallReferrerService from the Application.
 */
public final class AndroidInstallReferrerServiceFactory implements Factory<AndroidInstallReferrerService> {
  /**
   * The Application is read only when get() runs, not when the factory is built.
   */
  private final Provider<Application> applicationProvider;

  public AndroidInstallReferrerServiceFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AndroidInstallReferrerService get() {
    // No instance is cached, so each call to get() returns a separate service.
    return newInstance(applicationProvider.get());
  }

  /**
   * Static entry point that wraps the provider in a new factory.
   */
  public static AndroidInstallReferrerServiceFactory create(Provider<Application> applicationProvider) {
    return new AndroidInstallReferrerServiceFactory(applicationProvider);
  }

  /**
   * Builds the service directly from an Application that the caller already holds.
   */
  public static AndroidInstallReferrerService newInstance(Application application) {
    return new AndroidInstallReferrerService(application);
  }
}
