package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The interceptor is built from AppConfigManager, so its configuration is fixed when the
 * interceptor is created.
 */
public final class HttpLoggingInterceptorFactory implements dagger.internal.Factory<HttpLoggingInterceptor> {
  private final ub.a_2<AppConfigManager> configProvider;

  public HttpLoggingInterceptorFactory(ub.a_2<AppConfigManager> configProvider) {
    this.configProvider = configProvider;
  }

  public static HttpLoggingInterceptorFactory create(ub.a_2<AppConfigManager> configProvider) {
    return new HttpLoggingInterceptorFactory(configProvider);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(AppConfigManager config) {
    // A null interceptor from AppModule fails here rather than being added to the HTTP client
    // setup.
    return Preconditions.e(AppModule.provideHttpLoggingInterceptor(config));
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(configProvider.get());
  }
}
