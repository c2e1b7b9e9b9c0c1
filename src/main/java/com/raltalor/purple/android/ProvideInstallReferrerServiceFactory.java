/*
 * Adapts an AndroidInstallReferrerService into an InstallReferrerService. get() pulls the concrete
 * service from serviceProvider and hands it to provideInstallReferrer, which routes it through
 * AppModule.bindInstallReferrerService and returns the checked result.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.installreferrer.AndroidInstallReferrerService;
import com.raltalor.purple.android.installreferrer.InstallReferrerService;
import dagger.internal.Preconditions;

/**
 * Binds the Android-specific install referrer service to the InstallReferrerService interface
 * through AppModule.
 */
public final class ProvideInstallReferrerServiceFactory implements dagger.internal.Factory<InstallReferrerService> {
  /**
   * Asked once per get() call. Whether it hands back a shared or a fresh service depends on that
   * provider, not on this class.
   */
  private final javax.inject.Provider<AndroidInstallReferrerService> serviceProvider;

  public ProvideInstallReferrerServiceFactory(javax.inject.Provider<AndroidInstallReferrerService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  /**
   * Does the same as calling the constructor. Nothing is cached, so each call returns a distinct
   * factory.
   */
  public static ProvideInstallReferrerServiceFactory create(
      javax.inject.Provider<AndroidInstallReferrerService> serviceProvider) {
    return new ProvideInstallReferrerServiceFactory(serviceProvider);
  }

  public static InstallReferrerService provideInstallReferrer(AndroidInstallReferrerService service) {
    // A null from bindInstallReferrerService fails in Preconditions.checkNotNullFromProvides instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.bindInstallReferrerService(service));
  }

  @Override
  public InstallReferrerService get() {
    return provideInstallReferrer(serviceProvider.get());
  }
}
