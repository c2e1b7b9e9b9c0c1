/*
 * Creates an HttpLoggingInterceptor. get() fetches the AppConfigManager from configProvider, and
 * provideHttpLoggingInterceptor passes it to AppModule.provideHttpLoggingInterceptor and returns
 * the result once it passes the non-null check.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The interceptor is built from AppConfigManager, so its configuration is fixed when the
 * interceptor is created.
 */
public final class ProvideLoggingInterceptorFactory implements dagger.internal.Factory<HttpLoggingInterceptor> {
  /**
   * Resolved on each get(), so every interceptor request triggers a new AppConfigManager lookup.
   */
  private final javax.inject.Provider<AppConfigManager> configProvider;

  public ProvideLoggingInterceptorFactory(javax.inject.Provider<AppConfigManager> configProvider) {
    this.configProvider = configProvider;
  }

  public static ProvideLoggingInterceptorFactory create(javax.inject.Provider<AppConfigManager> configProvider) {
    return new ProvideLoggingInterceptorFactory(configProvider);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(AppConfigManager config) {
    // A null interceptor from AppModule fails here rather than being added to the HTTP client
    // setup.
    return Preconditions.checkNotNullFromProvides(AppModule.provideHttpLoggingInterceptor(config));
  }

  /**
   * Nothing is cached here: two get() calls make two separate calls into AppModule.
   */
  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(configProvider.get());
  }
}
