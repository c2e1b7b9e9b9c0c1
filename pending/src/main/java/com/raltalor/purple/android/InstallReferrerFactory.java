package com.raltalor.purple.android;

import com.raltalor.purple.android.installreferrer.AndroidInstallReferrerService;
import com.raltalor.purple.android.installreferrer.InstallReferrerService;
import dagger.internal.Preconditions;

/**
 * Binds the Android-specific install referrer service to the InstallReferrerService interface
 * through AppModule.
 */
public final class InstallReferrerFactory implements dagger.internal.Factory<InstallReferrerService> {
  private final ub.a_2<AndroidInstallReferrerService> serviceProvider;

  public InstallReferrerFactory(ub.a_2<AndroidInstallReferrerService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static InstallReferrerFactory create(
      ub.a_2<AndroidInstallReferrerService> serviceProvider) {
    return new InstallReferrerFactory(serviceProvider);
  }

  public static InstallReferrerService provideInstallReferrer(AndroidInstallReferrerService service) {
    // A null from bindInstallReferrerService fails in Preconditions.e instead of being injected.
    return Preconditions.e(AppModule.bindInstallReferrerService(service));
  }

  @Override
  public InstallReferrerService get() {
    return provideInstallReferrer(serviceProvider.get());
  }
}
