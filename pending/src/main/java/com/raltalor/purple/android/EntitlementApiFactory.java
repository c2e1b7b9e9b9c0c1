package com.raltalor.purple.android;

import com.raltalor.purple.android.entitlement.EntitlementApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;
import retrofit2.s_2;

/**
 * Supplies EntitlementApi built from the s_2 binding.
 */
public final class EntitlementApiFactory implements Factory<EntitlementApi> {
  private final Provider<s_2> retrofitProvider;

  public EntitlementApiFactory(Provider<s_2> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EntitlementApi get() {
    // The s_2 instance is fetched per call. Whether it is shared depends on that provider.
    return provideEntitlementApi(retrofitProvider.get());
  }

  public static EntitlementApiFactory create(Provider<s_2> retrofitProvider) {
    return new EntitlementApiFactory(retrofitProvider);
  }

  /**
   * Static form for callers that already hold an s_2.
   */
  public static EntitlementApi provideEntitlementApi(s_2 retrofit) {
    return Preconditions.e(AppModule.provideEntitlementApi(retrofit));
  }
}
