/*
 * Supplies the Resources of the Application, looking them up on every get() rather than storing
 * them.
 */
package system;

import android.app.Application;
import android.content.res.Resources;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the Application's Resources.
 */
public final class ResourcesFactory implements Factory<Resources> {
  private final Provider<Application> applicationProvider;

  public ResourcesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return provideResources(applicationProvider.get());
  }

  public static ResourcesFactory create(Provider<Application> applicationProvider) {
    return new ResourcesFactory(applicationProvider);
  }

  /**
   * Read from the Application, not from an Activity, so no per-screen configuration override
   * applies to them.
   */
  public static Resources provideResources(Application application) {
    return application.getResources();
  }
}
