package com.raltalor.purple.android;

import com.raltalor.purple.android.tracking.TrackingSink;
import com.raltalor.purple.android.tracking.UserInteractionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.Provider;

/**
 * Exposes the TrackingSink binding under the UserInteractionManager type.
 */
public final class TrackingStoreFactory implements Factory<UserInteractionManager> {
  private final Provider<TrackingSink> trackerProvider;

  public TrackingStoreFactory(Provider<TrackingSink> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public UserInteractionManager get() {
    // The sink is fetched on each call. Sharing depends on the provider.
    return provideTrackingStore(trackerProvider.get());
  }

  public static TrackingStoreFactory create(Provider<TrackingSink> trackerProvider) {
    return new TrackingStoreFactory(trackerProvider);
  }

  /**
   * Static entry for callers that already hold a TrackingSink.
   */
  public static UserInteractionManager provideTrackingStore(TrackingSink tracker) {
    return Preconditions.e(AppModule.bindTrackingSink(tracker));
  }
}
