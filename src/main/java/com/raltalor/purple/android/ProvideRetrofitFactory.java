/*
 * Produces a Retrofit instance. get() resolves the OkHttpClient and the HttpUrl from their
 * providers, and provideRetrofit passes them to AppModule.provideRetrofit, throwing if the result
 * is null.
 */
package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit value from an OkHttpClient and a HttpUrl. The HttpUrl comes from the field named okHttpProvider
 * but is passed as the parameter named baseUrl.
 */
public final class ProvideRetrofitFactory implements Factory<Retrofit> {
    /**
     * Supplies the OkHttpClient, the first argument to provideRetrofit.
     */
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<HttpUrl> okHttpProvider;

    /**
     * Stores both providers without calling them. Nothing is resolved until get().
     */
    public ProvideRetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<HttpUrl> okHttpProvider) {
        this.clientProvider = clientProvider;
        this.okHttpProvider = okHttpProvider;
    }

    /**
     * Same argument order as the constructor: the client provider first, then the HttpUrl
     * provider.
     */
    public static ProvideRetrofitFactory create(Provider<OkHttpClient> clientProvider, Provider<HttpUrl> okHttpProvider) {
        return new ProvideRetrofitFactory(clientProvider, okHttpProvider);
    }

    /**
     * The order is client first, then baseUrl, matching AppModule.provideRetrofit.
     */
    public static Retrofit provideRetrofit(OkHttpClient client, HttpUrl baseUrl) {
        // A null Retrofit from AppModule becomes a NullPointerException through
        // checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(AppModule.provideRetrofit(client, baseUrl));
    }

    /**
     * okHttpProvider feeds the baseUrl argument. Go by the type HttpUrl, not the field name.
     */
    @Override
    public Retrofit get() {
        return provideRetrofit(this.clientProvider.get(), this.okHttpProvider.get());
    }
}
