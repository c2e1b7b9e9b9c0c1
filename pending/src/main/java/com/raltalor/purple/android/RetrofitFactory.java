package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;
import okhttp3.t_2;
import okhttp3.x_2;
import retrofit2.s_2;

/**
 * Builds the s_2 value from an x_2 and a t_2. The t_2 comes from the field named okHttpProvider
 * but is passed as the parameter named baseUrl.
 */
public final class RetrofitFactory implements Factory<s_2> {
    private final Provider<x_2> clientProvider;
    private final Provider<t_2> okHttpProvider;

    public RetrofitFactory(Provider<x_2> clientProvider, Provider<t_2> okHttpProvider) {
        this.clientProvider = clientProvider;
        this.okHttpProvider = okHttpProvider;
    }

    public static RetrofitFactory create(Provider<x_2> clientProvider, Provider<t_2> okHttpProvider) {
        return new RetrofitFactory(clientProvider, okHttpProvider);
    }

    /**
     * The order is client first, then baseUrl, matching AppModule.provideRetrofit.
     */
    public static s_2 provideRetrofit(x_2 client, t_2 baseUrl) {
        return Preconditions.e(AppModule.provideRetrofit(client, baseUrl));
    }

    /**
     * okHttpProvider feeds the baseUrl argument. Go by the type t_2, not the field name.
     */
    @Override
    public s_2 get() {
        return provideRetrofit(this.clientProvider.get(), this.okHttpProvider.get());
    }
}
