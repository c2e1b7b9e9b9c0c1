/*
 * Supplies PurpleAppMenuManager instances to a Dagger graph by pulling each constructor argument
 * from its own Provider. The static create method wraps the providers, get resolves them, and
 * newInstance does the construction, which callers can also use directly with ready values.
 */
package com.raltalor.purple.android.menu;

import android.app.Application;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.entitlement.UserManager;
import com.raltalor.purple.android.resources.AppResourcesManager;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import errors.ErrorReporter;
import javax.inject.Provider;
import org.simpleframework.xml.Serializer;

/**
 * Builds the PurpleAppMenuManager from the Application, the app resources, action URLs and user.
 */
public final class PurpleAppMenuManagerFactory implements Factory<PurpleAppMenuManager> {
  /**
   * One provider per constructor parameter, held for the factory's lifetime and resolved only when
   * get is called.
   */
  private final Provider<Application> applicationProvider;
  private final Provider<AppResourcesManager> resourcesManagerProvider;
  private final Provider<ActionUrlManager> actionUrlManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<Serializer> serializerProvider;
  private final Provider<ErrorReporter> errorReporterProvider;
  /**
   * Supplies the DispatcherProvider passed last to the manager.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * Stores the providers without calling them, so building the factory creates none of the
   * dependencies.
   */
  public PurpleAppMenuManagerFactory(Provider<Application> applicationProvider, Provider<AppResourcesManager> resourcesManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<UserManager> userManagerProvider, Provider<Serializer> serializerProvider, Provider<ErrorReporter> errorReporterProvider, Provider<DispatcherProvider> dispatcherProvider) {
    this.applicationProvider = applicationProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.serializerProvider = serializerProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Every call asks each provider for a value and builds a new manager, which registers itself as
   * a resources listener in its init; keeping a single instance is left to whoever calls get.
   */
  @Override
  public PurpleAppMenuManager get() {
    return newInstance(applicationProvider.get(), resourcesManagerProvider.get(), actionUrlManagerProvider.get(), userManagerProvider.get(), serializerProvider.get(), errorReporterProvider.get(), dispatcherProvider.get());
  }

  /**
   * Same as the constructor; the argument order must match it.
   */
  public static PurpleAppMenuManagerFactory create(Provider<Application> applicationProvider, Provider<AppResourcesManager> resourcesManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<UserManager> userManagerProvider, Provider<Serializer> serializerProvider, Provider<ErrorReporter> errorReporterProvider, Provider<DispatcherProvider> dispatcherProvider) {
    return new PurpleAppMenuManagerFactory(applicationProvider, resourcesManagerProvider, actionUrlManagerProvider, userManagerProvider, serializerProvider, errorReporterProvider, dispatcherProvider);
  }

  /**
   * Passes the arguments straight through in the order of the PurpleAppMenuManager constructor;
   * all seven types differ, so a mismatch would not compile.
   */
  public static PurpleAppMenuManager newInstance(Application application, AppResourcesManager resourcesManager, ActionUrlManager actionUrlManager, UserManager userManager, Serializer serializer, ErrorReporter errorReporter, DispatcherProvider dispatcherProvider) {
    return new PurpleAppMenuManager(application, resourcesManager, actionUrlManager, userManager, serializer, errorReporter, dispatcherProvider);
  }
}
