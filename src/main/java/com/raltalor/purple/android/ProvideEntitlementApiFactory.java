/*
 * Builds an EntitlementApi from a Retrofit instance through AppModule.provideEntitlementApi; get()
 * resolves the Retrofit per call, and the static method performs the null-checked delegation.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.entitlement.EntitlementApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies EntitlementApi built from the Retrofit binding.
 */
public final class ProvideEntitlementApiFactory implements Factory<EntitlementApi> {
  /**
   * Stored unresolved, so constructing this factory builds no Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ProvideEntitlementApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EntitlementApi get() {
    // The Retrofit instance is fetched per call. Whether it is shared depends on that provider.
    return provideEntitlementApi(retrofitProvider.get());
  }

  public static ProvideEntitlementApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ProvideEntitlementApiFactory(retrofitProvider);
  }

  /**
   * Static form for callers that already hold an Retrofit.
   */
  public static EntitlementApi provideEntitlementApi(Retrofit retrofit) {
    // A null EntitlementApi from AppModule throws here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(AppModule.provideEntitlementApi(retrofit));
  }
}
