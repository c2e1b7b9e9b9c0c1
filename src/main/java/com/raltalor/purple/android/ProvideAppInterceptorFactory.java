/*
 * Turns an Application into an okhttp3 Interceptor by handing it to
 * AppModule.provideUserAgentInterceptor and rejecting a null result; get() pulls the Application
 * from its provider, while the static method serves callers that already hold one.
 */
package com.raltalor.purple.android;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;

/**
 * Supplies the Interceptor binding built from the Application.
 */
public final class ProvideAppInterceptorFactory implements Factory<Interceptor> {
  /**
   * Set once in the constructor and never reassigned; it is not asked for a value until get()
   * runs.
   */
  private final Provider<Application> applicationProvider;

  public ProvideAppInterceptorFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Interceptor get() {
    // The Application is fetched on each call. Reuse of the result depends on how this binding is
    // scoped.
    return provideHttpClient(applicationProvider.get());
  }

  public static ProvideAppInterceptorFactory create(Provider<Application> applicationProvider) {
    return new ProvideAppInterceptorFactory(applicationProvider);
  }

  /**
   * Static so generated code can call it without a factory.
   */
  public static Interceptor provideHttpClient(Application application) {
    // checkNotNullFromProvides throws when AppModule returns null, so get() never hands out null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideUserAgentInterceptor(application));
  }
}
