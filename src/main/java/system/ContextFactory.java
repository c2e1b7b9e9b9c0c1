/*
 * Binds Context to the Application, so everything that injects a Context receives the application
 * object itself.
 */
package system;

import android.app.Application;
import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Exposes the Application as the Context.
 */
public final class ContextFactory implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  public ContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static ContextFactory create(Provider<Application> applicationProvider) {
    return new ContextFactory(applicationProvider);
  }

  /**
   * Returned as is, not wrapped. The Application lives as long as the process, so holding it never
   * keeps an Activity alive.
   */
  public static Context provideContext(Application application) {
    return application;
  }
}
