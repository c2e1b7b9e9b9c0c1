package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;
import reporting.ErrorReporter;

/**
 * Despite its name, this supplies the ErrorReporter built from the AppConfigManager.
 */
public final class SubscriptionFactory implements Factory<ErrorReporter> {
  private final Provider<AppConfigManager> configManagerProvider;

  public SubscriptionFactory(Provider<AppConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public ErrorReporter get() {
    // The config manager is fetched on each call.
    return provideSubscription(configManagerProvider.get());
  }

  public static SubscriptionFactory create(Provider<AppConfigManager> configManagerProvider) {
    return new SubscriptionFactory(configManagerProvider);
  }

  /**
   * Static so the ErrorReporter can be built without a factory.
   */
  public static ErrorReporter provideSubscription(AppConfigManager configManager) {
    return Preconditions.e(AppModule.provideErrorReporter(configManager));
  }
}
