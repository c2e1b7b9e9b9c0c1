/*
 * Dagger factory for AppStatusChecker. get() takes the AppStatusManager and the
 * PurpleAppResourcesManager from their providers at call time and passes them to newInstance,
 * which calls the constructor in the same order. create builds the factory from the two providers,
 * and newInstance serves callers that already hold both objects.
 */
package appstatus;

import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the AppStatusChecker from the AppStatusManager and the PurpleAppResourcesManager.
 */
public final class AppStatusCheckerFactory implements Factory<AppStatusChecker> {
  private final Provider<AppStatusManager> appStatusManagerProvider;
  private final Provider<PurpleAppResourcesManager> appResourcesManagerProvider;

  public AppStatusCheckerFactory(Provider<AppStatusManager> appStatusManagerProvider, Provider<PurpleAppResourcesManager> appResourcesManagerProvider) {
    this.appStatusManagerProvider = appStatusManagerProvider;
    this.appResourcesManagerProvider = appResourcesManagerProvider;
  }

  @Override
  public AppStatusChecker get() {
    // Each call builds a new checker. Whether the two dependencies are shared between calls
    // depends on what the providers return.
    return newInstance(appStatusManagerProvider.get(), appResourcesManagerProvider.get());
  }

  public static AppStatusCheckerFactory create(Provider<AppStatusManager> appStatusManagerProvider, Provider<PurpleAppResourcesManager> appResourcesManagerProvider) {
    return new AppStatusCheckerFactory(appStatusManagerProvider, appResourcesManagerProvider);
  }

  public static AppStatusChecker newInstance(AppStatusManager appStatusManager, PurpleAppResourcesManager appResourcesManager) {
    return new AppStatusChecker(appStatusManager, appResourcesManager);
  }
}
