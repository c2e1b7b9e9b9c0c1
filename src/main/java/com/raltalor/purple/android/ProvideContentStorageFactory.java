/*
 * Produces a PackageRepository by passing the Application to AppModule.provideContentManager; the
 * method names speak of consent and content storage, but the value returned is that
 * PackageRepository.
 */
package com.raltalor.purple.android;

import android.app.Application;
import app.content.PackageRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the PackageRepository built from the Application.
 */
public final class ProvideContentStorageFactory implements Factory<PackageRepository> {
  /**
   * Final; it is resolved on each get() call, not in the constructor.
   */
  private final Provider<Application> applicationProvider;

  public ProvideContentStorageFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PackageRepository get() {
    // The Application is fetched per call.
    return provideConsentStore(applicationProvider.get());
  }

  public static ProvideContentStorageFactory create(Provider<Application> applicationProvider) {
    return new ProvideContentStorageFactory(applicationProvider);
  }

  /**
   * Static form for callers that already hold the Application.
   */
  public static PackageRepository provideConsentStore(Application application) {
    // A null from AppModule makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(
        AppModule.provideContentManager(application));
  }
}
