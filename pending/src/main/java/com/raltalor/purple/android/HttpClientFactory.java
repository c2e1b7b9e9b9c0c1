package com.raltalor.purple.android;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;
import okhttp3.u_2;

/**
 * Supplies the u_2 binding built from the Application.
 */
public final class HttpClientFactory implements Factory<u_2> {
  private final Provider<Application> applicationProvider;

  public HttpClientFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public u_2 get() {
    // The Application is fetched on each call. Reuse of the result depends on how this binding is
    // scoped.
    return provideHttpClient(applicationProvider.get());
  }

  public static HttpClientFactory create(Provider<Application> applicationProvider) {
    return new HttpClientFactory(applicationProvider);
  }

  /**
   * Static so generated code can call it without a factory.
   */
  public static u_2 provideHttpClient(Application application) {
    return Preconditions.e(AppModule.provideUserAgentInterceptor(application));
  }
}
