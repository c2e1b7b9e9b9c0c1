/*
 * Supplies a CleanupStateStore built from the Application: get resolves the Application Provider,
 * and provideCleanupStateStore calls the constructor directly, with no module involved, so each
 * get returns a new store unless the graph scopes this binding.
 */
package kioskcore;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;
import persistence.CleanupStateStore;

/**
 * Builds the CleanupStateStore from the Application.
 */
public final class ProvideCleanupStateStoreFactory implements Factory<CleanupStateStore> {
  private final Provider<Application> applicationProvider;

  public ProvideCleanupStateStoreFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CleanupStateStore get() {
    return provideCleanupStateStore(applicationProvider.get());
  }

  public static ProvideCleanupStateStoreFactory create(Provider<Application> applicationProvider) {
    return new ProvideCleanupStateStoreFactory(applicationProvider);
  }

  public static CleanupStateStore provideCleanupStateStore(Application application) {
    return new CleanupStateStore(application);
  }
}
