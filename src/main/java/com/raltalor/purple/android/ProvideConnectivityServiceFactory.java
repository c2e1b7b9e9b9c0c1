/*
 * Creates a ConnectivityService from two dependencies, the system ConnectivityManager and the
 * Application: get() resolves both providers and hands them to the static provideConnectivity,
 * which forwards them to AppModule.provideConnectivityService and throws if that returns null.
 */
package com.raltalor.purple.android;

import android.app.Application;
import android.net.ConnectivityManager;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the ConnectivityService from the system ConnectivityManager and the Application.
 */
public final class ProvideConnectivityServiceFactory implements Factory<ConnectivityService> {
  /**
   * Both provider fields are final and are resolved only in get(), never in the constructor.
   */
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * The parameter order, connectivity manager then Application, is shared by create, get() and the
   * static method; the two types differ, so swapping them would not compile.
   */
  public ProvideConnectivityServiceFactory(Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<Application> applicationProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityService get() {
    // Both providers are queried on each call, connectivity manager first, matching the parameter
    // order.
    return provideConnectivity(connectivityManagerProvider.get(), applicationProvider.get());
  }

  /**
   * Forwards to the constructor with the same argument order.
   */
  public static ProvideConnectivityServiceFactory create(Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<Application> applicationProvider) {
    return new ProvideConnectivityServiceFactory(connectivityManagerProvider, applicationProvider);
  }

  /**
   * Static so callers holding both objects can skip the factory.
   */
  public static ConnectivityService provideConnectivity(ConnectivityManager connectivityManager,
      Application application) {
    // checkNotNullFromProvides makes a null service fail here instead of at the injection site.
    return Preconditions.checkNotNullFromProvides(
        AppModule.provideConnectivityService(connectivityManager, application));
  }
}
