/*
 * Dagger factory for DefaultAppLifecycleService. get() pulls the Application and the
 * TrackingManager from their providers on every call and passes them to newInstance, so each get()
 * builds a new service from whatever the providers return at that moment. create and newInstance
 * are static entry points for code that wires the graph or already holds both objects.
 */
package applifecycle;

import android.app.Application;
import com.raltalor.purple.android.lifecycle.DefaultAppLifecycleService;
import com.raltalor.purple.android.tracking.TrackingManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the DefaultAppLifecycleService from the Application and the TrackingManager.
 */
public final class DefaultAppLifecycleServiceFactory implements Factory<DefaultAppLifecycleService> {
  private final Provider<Application> applicationProvider;
  private final Provider<TrackingManager> trackingManagerProvider;

  public DefaultAppLifecycleServiceFactory(Provider<Application> applicationProvider, Provider<TrackingManager> trackingManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  @Override
  public DefaultAppLifecycleService get() {
    // The providers are asked only here, when get() is called, and not when the factory is made.
    return newInstance(applicationProvider.get(), trackingManagerProvider.get());
  }

  public static DefaultAppLifecycleServiceFactory create(Provider<Application> applicationProvider, Provider<TrackingManager> trackingManagerProvider) {
    return new DefaultAppLifecycleServiceFactory(applicationProvider, trackingManagerProvider);
  }

  public static DefaultAppLifecycleService newInstance(Application application, TrackingManager trackingManager) {
    return new DefaultAppLifecycleService(application, trackingManager);
  }
}
