/*
 * Assembles a FeedbackEmailHelper from seven dependencies: the Application, app resources, device
 * id manager, kiosk context, presenter manager, tracking manager and error reporter. The
 * constructor and create only store their providers; get() resolves all seven and passes them
 * positionally to the static provideFeedbackEmailHelper, which forwards them to AppModule and
 * null-checks the result. The Factory and Provider types are written fully qualified here rather
 * than imported.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.feedback.FeedbackEmailHelper;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.resources.AppResourcesManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import presenter.PresenterManager;
import dagger.internal.Preconditions;
import device.DeviceIdManager;
import errors.ErrorReporter;

/**
 * Dagger factory for FeedbackEmailHelper; each get() builds a new helper through AppModule, so any
 * caching comes from the scope that wraps this factory.
 */
public final class ProvideFeedbackEmailHelperFactory implements dagger.internal.Factory<FeedbackEmailHelper> {
  /**
   * The seven provider fields are final and set only in the constructor; their order here matches
   * the argument order that get() uses.
   */
  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<AppResourcesManager> resourcesProvider;

  /**
   * Named settingsProvider but typed for DeviceIdManager; it fills the third argument, which the
   * static method calls settings.
   */
  private final javax.inject.Provider<DeviceIdManager> settingsProvider;

  private final javax.inject.Provider<KioskContext> kioskContextProvider;

  /**
   * Named clientProvider but typed for PresenterManager; it supplies the fifth argument.
   */
  private final javax.inject.Provider<PresenterManager> clientProvider;

  private final javax.inject.Provider<TrackingManager> trackingProvider;

  /**
   * Named supportProvider but typed for ErrorReporter; it supplies the last argument.
   */
  private final javax.inject.Provider<ErrorReporter> supportProvider;

  /**
   * Providers are only stored here; none is resolved until get() runs, which keeps construction
   * cheap and lets cyclic or lazy bindings work.
   */
  public ProvideFeedbackEmailHelperFactory(javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<AppResourcesManager> resourcesProvider, javax.inject.Provider<DeviceIdManager> settingsProvider, javax.inject.Provider<KioskContext> kioskContextProvider, javax.inject.Provider<PresenterManager> clientProvider, javax.inject.Provider<TrackingManager> trackingProvider, javax.inject.Provider<ErrorReporter> supportProvider) {
    this.applicationProvider = applicationProvider;
    this.resourcesProvider = resourcesProvider;
    this.settingsProvider = settingsProvider;
    this.kioskContextProvider = kioskContextProvider;
    this.clientProvider = clientProvider;
    this.trackingProvider = trackingProvider;
    this.supportProvider = supportProvider;
  }

  /**
   * Forwards its seven providers to the constructor in the same order and adds nothing else.
   */
  public static ProvideFeedbackEmailHelperFactory create(javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<AppResourcesManager> resourcesProvider, javax.inject.Provider<DeviceIdManager> settingsProvider,
      javax.inject.Provider<KioskContext> kioskContextProvider, javax.inject.Provider<PresenterManager> clientProvider,
      javax.inject.Provider<TrackingManager> trackingProvider, javax.inject.Provider<ErrorReporter> supportProvider) {
    return new ProvideFeedbackEmailHelperFactory(applicationProvider, resourcesProvider, settingsProvider, kioskContextProvider, clientProvider, trackingProvider, supportProvider);
  }

  /**
   * Static entry used when callers already hold the dependencies; the argument order must match
   * AppModule.provideFeedbackEmailHelper exactly, since several parameters could be swapped
   * without a type error.
   */
  public static FeedbackEmailHelper provideFeedbackEmailHelper(Application application,
      AppResourcesManager resources, DeviceIdManager settings, KioskContext kioskContext,
      PresenterManager client, TrackingManager trackingManager, ErrorReporter support) {
    // Preconditions.checkNotNullFromProvides guards the module result, so a null from AppModule fails here instead of
    // reaching the injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.provideFeedbackEmailHelper(application, resources, settings, kioskContext, client, trackingManager, support));
  }

  /**
   * If any provider throws, the exception escapes before AppModule is called, and the providers
   * later in the list are never asked.
   */
  @Override
  public FeedbackEmailHelper get() {
    // Every provider is resolved on each call, in declaration order; reordering changes which
    // dependency is created first.
    return provideFeedbackEmailHelper(applicationProvider.get(), resourcesProvider.get(), settingsProvider.get(), kioskContextProvider.get(), clientProvider.get(), trackingProvider.get(), supportProvider.get());
  }
}
