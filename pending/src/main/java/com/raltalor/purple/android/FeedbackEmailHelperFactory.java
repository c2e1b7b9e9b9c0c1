package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.feedback.FeedbackEmailHelper;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.resources.AppResourcesManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import client.Client;
import dagger.internal.Preconditions;
import device.DeviceIdManager;
import reporting.ErrorReporter;

/**
 * Dagger factory for FeedbackEmailHelper; each get() builds a new helper through AppModule, so any
 * caching comes from the scope that wraps this factory.
 */
public final class FeedbackEmailHelperFactory implements dagger.internal.Factory<FeedbackEmailHelper> {
  private final ub.a_2<Application> applicationProvider;

  private final ub.a_2<AppResourcesManager> resourcesProvider;

  private final ub.a_2<DeviceIdManager> settingsProvider;

  private final ub.a_2<KioskContext> kioskContextProvider;

  private final ub.a_2<Client> clientProvider;

  private final ub.a_2<TrackingManager> trackingProvider;

  private final ub.a_2<ErrorReporter> supportProvider;

  /**
   * Providers are only stored here; none is resolved until get() runs, which keeps construction
   * cheap and lets cyclic or lazy bindings work.
   */
  public FeedbackEmailHelperFactory(ub.a_2<Application> applicationProvider, ub.a_2<AppResourcesManager> resourcesProvider, ub.a_2<DeviceIdManager> settingsProvider, ub.a_2<KioskContext> kioskContextProvider, ub.a_2<Client> clientProvider, ub.a_2<TrackingManager> trackingProvider, ub.a_2<ErrorReporter> supportProvider) {
    this.applicationProvider = applicationProvider;
    this.resourcesProvider = resourcesProvider;
    this.settingsProvider = settingsProvider;
    this.kioskContextProvider = kioskContextProvider;
    this.clientProvider = clientProvider;
    this.trackingProvider = trackingProvider;
    this.supportProvider = supportProvider;
  }

  public static FeedbackEmailHelperFactory create(ub.a_2<Application> applicationProvider,
      ub.a_2<AppResourcesManager> resourcesProvider, ub.a_2<DeviceIdManager> settingsProvider,
      ub.a_2<KioskContext> kioskContextProvider, ub.a_2<Client> clientProvider,
      ub.a_2<TrackingManager> trackingProvider, ub.a_2<ErrorReporter> supportProvider) {
    return new FeedbackEmailHelperFactory(applicationProvider, resourcesProvider, settingsProvider, kioskContextProvider, clientProvider, trackingProvider, supportProvider);
  }

  /**
   * Static entry used when callers already hold the dependencies; the argument order must match
   * AppModule.provideFeedbackEmailHelper exactly, since several parameters could be swapped
   * without a type error.
   */
  public static FeedbackEmailHelper provideFeedbackEmailHelper(Application application,
      AppResourcesManager resources, DeviceIdManager settings, KioskContext kioskContext,
      Client client, TrackingManager trackingManager, ErrorReporter support) {
    // Preconditions.e guards the module result, so a null from AppModule fails here instead of
    // reaching the injection site.
    return Preconditions.e(AppModule.provideFeedbackEmailHelper(application, resources, settings, kioskContext, client, trackingManager, support));
  }

  @Override
  public FeedbackEmailHelper get() {
    // Every provider is resolved on each call, in declaration order; reordering changes which
    // dependency is created first.
    return provideFeedbackEmailHelper(applicationProvider.get(), resourcesProvider.get(), settingsProvider.get(), kioskContextProvider.get(), clientProvider.get(), trackingProvider.get(), supportProvider.get());
  }
}
