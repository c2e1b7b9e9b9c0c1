/*
 * Stores a provider for each of twenty-five dependencies and offers static methods that each write
 * one injected value into a field of a MainActivity. The constructor fills the provider fields
 * once. The static methods work on whatever instance is passed in. Those methods must run before
 * the activity reads the fields, because onCreate's coroutines, onStart and onStop read several of
 * them.
 */
package com.raltalor.purple.android;

import dispatchers.DispatcherProvider;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandler;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.config.SettingsManager;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.installreferrer.InstallReferrerService;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.push.PushManager;
import com.raltalor.purple.android.rating.RatingManager;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.tracking.UserInteractionManager;
import javax.inject.Provider;
import errors.ErrorReporter;
import persistence.PersistentDataService;
import environment.EnvironmentManager;
import push.FirebaseService;

/**
 * Holds one provider per dependency of MainActivity. The static inject methods below assign fields
 * directly and ignore these providers.
 */
public final class MainActivityInjector {
  /**
   * The fields follow the constructor's parameters one to one; all are final, so each injector
   * keeps the providers it was built with.
   */
  private final Provider<AppStatusManager> appStatusManagerProvider;

  private final Provider<ActionUrlManager> actionUrlManagerProvider;

  private final Provider<AppConfigManager> configManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<PurpleAppResourcesManager> resourcesManagerProvider;

  private final Provider<KioskContext> kioskContextProvider;

  private final Provider<AppStatusChecker> appStatusCheckerProvider;

  private final Provider<SharingManager> sharingManagerProvider;

  private final Provider<ConsentManagementPlatformFactory> cmpFactoryProvider;

  private final Provider<PurpleAppActionUrlHandler> purpleActionUrlHandlerProvider;

  private final Provider<NavigationActionUrlHandler> navigationActionUrlHandlerProvider;

  private final Provider<EntitlementActionUrlHandler> entitlementActionUrlHandlerProvider;

  private final Provider<DispatcherProvider> sessionProvider;

  private final Provider<ViewModelCreator> viewModelCreatorProvider;

  private final Provider<IssueContentManager> issueContentManagerProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<EnvironmentManager> subscriptionProvider;

  private final Provider<SettingsManager> configProvider;

  private final Provider<ErrorReporter> subscriptionStoreProvider;

  private final Provider<InstallReferrerService> installReferrerProvider;

  private final Provider<PersistentDataService> settingsProvider;

  private final Provider<FirebaseService> syncProvider;

  private final Provider<RatingManager> ratingManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<UserInteractionManager> trackingStoreProvider;

  /**
   * Argument order must match the field list. Parameters with identical Provider types would swap
   * silently, although every type here is distinct.
   */
  public MainActivityInjector(Provider<AppStatusManager> appStatusManagerProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<AppConfigManager> configManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<PurpleAppResourcesManager> resourcesManagerProvider,
      Provider<KioskContext> kioskContextProvider,
      Provider<AppStatusChecker> appStatusCheckerProvider,
      Provider<SharingManager> sharingManagerProvider,
      Provider<ConsentManagementPlatformFactory> cmpFactoryProvider,
      Provider<PurpleAppActionUrlHandler> purpleActionUrlHandlerProvider,
      Provider<NavigationActionUrlHandler> navigationActionUrlHandlerProvider,
      Provider<EntitlementActionUrlHandler> entitlementActionUrlHandlerProvider,
      Provider<DispatcherProvider> sessionProvider,
      Provider<ViewModelCreator> viewModelCreatorProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<EnvironmentManager> subscriptionProvider, Provider<SettingsManager> configProvider,
      Provider<ErrorReporter> subscriptionStoreProvider,
      Provider<InstallReferrerService> installReferrerProvider,
      Provider<PersistentDataService> settingsProvider, Provider<FirebaseService> syncProvider,
      Provider<RatingManager> ratingManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<UserInteractionManager> trackingStoreProvider) {
    // Each argument is stored under the field of the same name without calling get(), so building
    // the injector creates none of the dependencies.
    this.appStatusManagerProvider = appStatusManagerProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.kioskContextProvider = kioskContextProvider;
    this.appStatusCheckerProvider = appStatusCheckerProvider;
    this.sharingManagerProvider = sharingManagerProvider;
    this.cmpFactoryProvider = cmpFactoryProvider;
    this.purpleActionUrlHandlerProvider = purpleActionUrlHandlerProvider;
    this.navigationActionUrlHandlerProvider = navigationActionUrlHandlerProvider;
    this.entitlementActionUrlHandlerProvider = entitlementActionUrlHandlerProvider;
    this.sessionProvider = sessionProvider;
    this.viewModelCreatorProvider = viewModelCreatorProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.configProvider = configProvider;
    this.subscriptionStoreProvider = subscriptionStoreProvider;
    this.installReferrerProvider = installReferrerProvider;
    this.settingsProvider = settingsProvider;
    this.syncProvider = syncProvider;
    this.ratingManagerProvider = ratingManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.trackingStoreProvider = trackingStoreProvider;
  }

  /**
   * Each inject method writes one MainActivity field. Calling one twice simply overwrites the
   * earlier value.
   */
  public static void injectDispatcherProvider(MainActivity instance, DispatcherProvider dispatcherProvider) {
    instance.dispatcherProvider = dispatcherProvider;
  }

  /**
   * onStart and onStop reach this handler through activityHandlers, so it must be set before
   * onStart and not replaced while the activity is started; otherwise onStop removes the new
   * instance while the one onStart added stays with the manager.
   */
  public static void injectEntitlementActionUrlHandler(MainActivity instance,
      EntitlementActionUrlHandler entitlementActionUrlHandler) {
    instance.entitlementActionUrlHandler = entitlementActionUrlHandler;
  }

  public static void injectEntitlementManager(MainActivity instance,
      EntitlementManager entitlementManager) {
    instance.entitlementManager = entitlementManager;
  }

  public static void injectErrorReporter(MainActivity instance, ErrorReporter errorReporter) {
    instance.errorReporter = errorReporter;
  }

  public static void injectFirebaseService(MainActivity instance, FirebaseService firebaseService) {
    instance.firebaseService = firebaseService;
  }

  public static void injectInstallReferrerService(MainActivity instance,
      InstallReferrerService installReferrerService) {
    // onCreate reads this in a lifecycleScope coroutine, which starts at once on the main thread,
    // so on a fresh creation it must already be set when onCreate runs.
    instance.installReferrerService = installReferrerService;
  }

  public static void injectIssueContentManager(MainActivity instance,
      IssueContentManager issueContentManager) {
    // showStorageDialog reads this to compare the chosen storage with the current one and to look
    // for removable storage; that happens only after the activity has started and passed the start
    // screens.
    instance.issueContentManager = issueContentManager;
  }

  public static void injectEnvironmentManager(MainActivity instance,
      EnvironmentManager environmentManager) {
    instance.environmentManager = environmentManager;
  }

  public static void injectViewModelCreator(MainActivity instance,
      ViewModelCreator viewModelCreator) {
    instance.viewModelCreator = viewModelCreator;
  }

  public static void injectNavigationActionUrlHandler(MainActivity instance,
      NavigationActionUrlHandler navigationActionUrlHandler) {
    // Read by onStart and onStop through activityHandlers; it must be set and left unchanged in
    // the same way as the entitlement handler.
    instance.navigationActionUrlHandler = navigationActionUrlHandler;
  }

  /**
   * Both persistentDataService (PersistentDataService) and appSettings (SettingsManager) are injected. They are
   * separate types, so one cannot stand in for the other.
   */
  public static void injectPersistentDataService(MainActivity instance, PersistentDataService persistentDataService) {
    instance.persistentDataService = persistentDataService;
  }

  public static void injectPurpleAppActionUrlHandler(MainActivity instance,
      PurpleAppActionUrlHandler purpleAppActionUrlHandler) {
    // Read by onStart and onStop through activityHandlers, with the same ordering rule as the
    // other two handlers.
    instance.purpleAppActionUrlHandler = purpleAppActionUrlHandler;
  }

  public static void injectPushManager(MainActivity instance, PushManager pushManager) {
    // Read only when a push register link is handled, inside the coroutine that
    // pushRegisterHandler launches.
    instance.pushManager = pushManager;
  }

  public static void injectRatingManager(MainActivity instance, RatingManager ratingManager) {
    // Read by onCreate's started coroutine, through isRatingDue after the start screens and
    // through onRatingRequested when the prompt is shown.
    instance.ratingManager = ratingManager;
  }

  public static void injectAppSettings(MainActivity instance, SettingsManager appSettings) {
    // showStorageDialog reads the chosen storage from this under the selected storage key.
    instance.appSettings = appSettings;
  }

  public static void injectUserInteractionTracker(MainActivity instance,
      UserInteractionManager userInteractionTracker) {
    instance.userInteractionTracker = userInteractionTracker;
  }
}
