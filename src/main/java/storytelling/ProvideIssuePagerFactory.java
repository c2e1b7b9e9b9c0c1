/*
 * Creates the IssuePager by passing the Application to IssuePagerModule. Each get() takes the
 * Application from its provider and calls the module again, so every call yields whatever the
 * module builds at that moment.
 */
package storytelling;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the IssuePager that IssuePagerModule builds from the fragment's arguments.
 */
public final class ProvideIssuePagerFactory implements Factory<IssuePager> {
  private final IssuePagerModule module;
  private final Provider<Application> applicationProvider;

  public ProvideIssuePagerFactory(IssuePagerModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IssuePager get() {
    return provideIssuePager(module, applicationProvider.get());
  }

  public static ProvideIssuePagerFactory create(IssuePagerModule module, Provider<Application> applicationProvider) {
    return new ProvideIssuePagerFactory(module, applicationProvider);
  }

  /**
   * Dagger's check turns a null pager into NullPointerException.
   */
  public static IssuePager provideIssuePager(IssuePagerModule module, Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideIssuePager(application));
  }
}
