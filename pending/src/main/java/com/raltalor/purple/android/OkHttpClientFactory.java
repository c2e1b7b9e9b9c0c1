package com.raltalor.purple.android;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.raltalor.purple.android.config.AppConfigManager;

/**
 * Dagger factory that builds the OkHttpClient from the config, the interceptor set and the logging
 * interceptor. The three providers are read on each get(), so each call builds a new client.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final ub.a_2<AppConfigManager> configProvider;

  private final ub.a_2<Set<Interceptor>> interceptorsProvider;

  private final ub.a_2<HttpLoggingInterceptor> loggingInterceptorProvider;

  public OkHttpClientFactory(ub.a_2<AppConfigManager> provider, ub.a_2<Set<Interceptor>> provider2, ub.a_2<HttpLoggingInterceptor> provider3) {
    this.configProvider = provider;
    this.interceptorsProvider = provider2;
    this.loggingInterceptorProvider = provider3;
  }

  public static OkHttpClientFactory create(ub.a_2<AppConfigManager> provider, ub.a_2<Set<Interceptor>> provider2, ub.a_2<HttpLoggingInterceptor> provider3) {
    return new OkHttpClientFactory(provider, provider2, provider3);
  }

  /**
   * Static entry point that skips the providers. Construction is left to
   * AppModule.provideOkHttpClient, so any change to client setup belongs there.
   */
  public static OkHttpClient provideOkHttpClient(AppConfigManager appConfigManager, Set<Interceptor> set, HttpLoggingInterceptor httpLoggingInterceptor) {
    return Preconditions.e(AppModule.provideOkHttpClient(appConfigManager, set, httpLoggingInterceptor));
  }

  @Override
  public OkHttpClient get() {
    // The providers are read in constructor order: config, interceptor set, then logging
    // interceptor.
    return provideOkHttpClient(this.configProvider.get(), this.interceptorsProvider.get(), this.loggingInterceptorProvider.get());
  }
}
