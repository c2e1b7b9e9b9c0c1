/*
 * Derives an okhttp3 HttpUrl from the AppConfigManager through AppModule.provideBaseUrl; get()
 * resolves the config manager and passes it to the static provideOkHttpClient, which returns that
 * HttpUrl, not a client, after a null check.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.HttpUrl;

/**
 * Despite the method name, this supplies HttpUrl through AppModule.provideBaseUrl, which
 * reads it from AppConfigManager.
 */
public final class ProvideEntitlementBaseUrlFactory implements Factory<HttpUrl> {
    /**
     * Final; the config manager is fetched only when get() is called.
     */
    private final Provider<AppConfigManager> configProvider;

    public ProvideEntitlementBaseUrlFactory(Provider<AppConfigManager> config) {
        this.configProvider = config;
    }

    public static ProvideEntitlementBaseUrlFactory create(Provider<AppConfigManager> config) {
        return new ProvideEntitlementBaseUrlFactory(config);
    }

    /**
     * ProvideRetrofitFactory consumes this HttpUrl as its baseUrl argument.
     */
    public static HttpUrl provideOkHttpClient(AppConfigManager appConfigManager) {
        // Throws if AppModule yields no base URL, so no null HttpUrl is returned.
        return Preconditions.checkNotNullFromProvides(AppModule.provideBaseUrl(appConfigManager));
    }

    @Override
    public HttpUrl get() {
        return provideOkHttpClient(this.configProvider.get());
    }
}
