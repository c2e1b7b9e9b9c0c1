package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;
import okhttp3.t_2;

/**
 * Despite the class and method names, this supplies t_2 through AppModule.provideBaseUrl, which
 * reads it from AppConfigManager.
 */
public final class OkHttpClientFactory2 implements Factory<t_2> {
    private final Provider<AppConfigManager> configProvider;

    public OkHttpClientFactory2(Provider<AppConfigManager> config) {
        this.configProvider = config;
    }

    public static OkHttpClientFactory2 create(Provider<AppConfigManager> config) {
        return new OkHttpClientFactory2(config);
    }

    /**
     * RetrofitFactory consumes this t_2 as its baseUrl argument.
     */
    public static t_2 provideOkHttpClient(AppConfigManager appConfigManager) {
        return Preconditions.e(AppModule.provideBaseUrl(appConfigManager));
    }

    @Override
    public t_2 get() {
        return provideOkHttpClient(this.configProvider.get());
    }
}
