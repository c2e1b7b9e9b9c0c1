/*
 * Supplies a KioskPreferences built from the Application: get resolves the Application Provider
 * and hands it to newInstance, which calls the constructor, so every get yields a new instance.
 */
package kioskcore;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the KioskPreferences from the Application.
 */
public final class KioskPreferencesFactory implements Factory<KioskPreferences> {
  private final Provider<Application> applicationProvider;

  public KioskPreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KioskPreferences get() {
    return newInstance(applicationProvider.get());
  }

  public static KioskPreferencesFactory create(Provider<Application> applicationProvider) {
    return new KioskPreferencesFactory(applicationProvider);
  }

  /**
   * Usable directly when the Application is already at hand.
   */
  public static KioskPreferences newInstance(Application application) {
    return new KioskPreferences(application);
  }
}
