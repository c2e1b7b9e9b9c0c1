/*
 * Assembles an OkHttpClient from three inputs: the AppConfigManager, the set of Interceptors and
 * the HttpLoggingInterceptor. get() reads all three providers and hands the values to the static
 * provideOkHttpClient. That method delegates to AppModule.provideOkHttpClient and rejects a null
 * result.
 */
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
public final class ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final javax.inject.Provider<AppConfigManager> configProvider;

  /**
   * Supplies the whole Set<Interceptor> as one value. This class passes the set along as received,
   * without reading or filtering it.
   */
  private final javax.inject.Provider<Set<Interceptor>> interceptorsProvider;

  private final javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * provider, provider2 and provider3 map to the config, the interceptor set and the logging
   * interceptor respectively. create() uses the same order.
   */
  public ProvideOkHttpClientFactory(javax.inject.Provider<AppConfigManager> provider, javax.inject.Provider<Set<Interceptor>> provider2, javax.inject.Provider<HttpLoggingInterceptor> provider3) {
    this.configProvider = provider;
    this.interceptorsProvider = provider2;
    this.loggingInterceptorProvider = provider3;
  }

  /**
   * Returns a new factory on every call. None of the three providers is called until get().
   */
  public static ProvideOkHttpClientFactory create(javax.inject.Provider<AppConfigManager> provider, javax.inject.Provider<Set<Interceptor>> provider2, javax.inject.Provider<HttpLoggingInterceptor> provider3) {
    return new ProvideOkHttpClientFactory(provider, provider2, provider3);
  }

  /**
   * Static entry point that skips the providers. Construction is left to
   * AppModule.provideOkHttpClient, so any change to client setup belongs there.
   */
  public static OkHttpClient provideOkHttpClient(AppConfigManager appConfigManager, Set<Interceptor> set, HttpLoggingInterceptor httpLoggingInterceptor) {
    // If AppModule returns null, checkNotNullFromProvides throws a NullPointerException, so
    // callers never receive a null client.
    return Preconditions.checkNotNullFromProvides(AppModule.provideOkHttpClient(appConfigManager, set, httpLoggingInterceptor));
  }

  @Override
  public OkHttpClient get() {
    // The providers are read in constructor order: config, interceptor set, then logging
    // interceptor.
    return provideOkHttpClient(this.configProvider.get(), this.interceptorsProvider.get(), this.loggingInterceptorProvider.get());
  }
}
