/*
 * Adapts the DefaultUserInteractionTracker binding to the UserInteractionManager type. get
 * resolves the tracker provider and passes the tracker through provideTrackingStore to
 * AppModule.bindTrackingSink, whose result must not be null.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.tracking.DefaultUserInteractionTracker;
import com.raltalor.purple.android.tracking.UserInteractionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the DefaultUserInteractionTracker binding under the UserInteractionManager type.
 */
public final class ProvideUserInteractionTrackerFactory implements Factory<UserInteractionManager> {
  /**
   * Stays unresolved until get runs; the constructor and create only store it.
   */
  private final Provider<DefaultUserInteractionTracker> trackerProvider;

  public ProvideUserInteractionTrackerFactory(Provider<DefaultUserInteractionTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public UserInteractionManager get() {
    // The sink is fetched on each call. Sharing depends on the provider.
    return provideTrackingStore(trackerProvider.get());
  }

  public static ProvideUserInteractionTrackerFactory create(Provider<DefaultUserInteractionTracker> trackerProvider) {
    return new ProvideUserInteractionTrackerFactory(trackerProvider);
  }

  /**
   * Static entry for callers that already hold a DefaultUserInteractionTracker.
   */
  public static UserInteractionManager provideTrackingStore(DefaultUserInteractionTracker tracker) {
    // checkNotNullFromProvides throws a NullPointerException when bindTrackingSink returns null,
    // so this static path fails the same way as get.
    return Preconditions.checkNotNullFromProvides(AppModule.bindTrackingSink(tracker));
  }
}
