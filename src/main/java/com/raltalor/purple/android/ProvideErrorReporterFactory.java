/*
 * Builds an ErrorReporter from an AppConfigManager through AppModule.provideErrorReporter. The
 * static method is named provideSubscription, yet it returns that ErrorReporter after a null
 * check, and get() feeds it the config manager from its provider.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import errors.ErrorReporter;

/**
 * Supplies the ErrorReporter built from the AppConfigManager.
 */
public final class ProvideErrorReporterFactory implements Factory<ErrorReporter> {
  /**
   * Set once by the constructor and read only in get().
   */
  private final Provider<AppConfigManager> configManagerProvider;

  public ProvideErrorReporterFactory(Provider<AppConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public ErrorReporter get() {
    // The config manager is fetched on each call.
    return provideSubscription(configManagerProvider.get());
  }

  public static ProvideErrorReporterFactory create(Provider<AppConfigManager> configManagerProvider) {
    return new ProvideErrorReporterFactory(configManagerProvider);
  }

  /**
   * Static so the ErrorReporter can be built without a factory.
   */
  public static ErrorReporter provideSubscription(AppConfigManager configManager) {
    // A null reporter from AppModule makes this throw.
    return Preconditions.checkNotNullFromProvides(AppModule.provideErrorReporter(configManager));
  }
}
