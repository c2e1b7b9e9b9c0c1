package com.raltalor.purple.android;

import android.app.Application;
import content.ConsentStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;

/**
 * Supplies the ConsentStore built from the Application.
 */
public final class ConsentStoreFactory implements Factory<ConsentStore> {
  private final Provider<Application> applicationProvider;

  public ConsentStoreFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConsentStore get() {
    // The Application is fetched per call.
    return provideConsentStore(applicationProvider.get());
  }

  public static ConsentStoreFactory create(Provider<Application> applicationProvider) {
    return new ConsentStoreFactory(applicationProvider);
  }

  /**
   * Static form for callers that already hold the Application.
   */
  public static ConsentStore provideConsentStore(Application application) {
    return Preconditions.e(
        AppModule.provideContentManager(application));
  }
}
