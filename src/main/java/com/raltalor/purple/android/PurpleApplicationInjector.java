/*
 * Writes the objects of the dependency graph into PurpleApplication's lateinit fields, one static
 * method per field. Java can assign those fields directly because a Kotlin lateinit property
 * exposes its backing field with the property's visibility, so these writes bypass any setter.
 * Some methods store a Provider, which delays creation until PurpleApplication calls get; others
 * store a built instance, which must already exist when the method runs. The methods are
 * independent and can run in any order. PurpleApplication.onCreate reads several fields right
 * after injection, so the method for every field it reads must have run by then.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.config.PurpleDynamicConfigManager;
import com.raltalor.purple.android.core.startup.AppInitializationManager;
import com.raltalor.purple.android.installreferrer.InstallReferrerService;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.PurpleKioskActionUrlHandler;
import com.raltalor.purple.android.plugin.PluginManager;
import com.raltalor.purple.android.push.PurplePushListener;
import com.raltalor.purple.android.push.PushManager;
import com.raltalor.purple.android.rating.RatingManager;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.ui.WebViewLifecycleManager;
import presenter.PresenterManager;
import device.DeviceIdManager;
import app.lifecycle.LifecycleStateProvider;
import metadata.MetadataManager;

/**
 * Holds providers for every member PurpleApplication receives; the static inject methods below do
 * the actual field writes, one per field.
 */
public final class PurpleApplicationInjector {
  private final javax.inject.Provider<AppInitializationManager> appInitializationProvider;

  /**
   * Its counterpart on the application is filled by injectConfigManager, a method whose name
   * differs from the field it writes.
   */
  private final javax.inject.Provider<AppConfigManager> appConfigProvider;

  private final javax.inject.Provider<LifecycleStateProvider> lifecycleStateProvider;

  private final javax.inject.Provider<PurpleAppResourcesManager> resourcesManagerProvider;

  private final javax.inject.Provider<AppStatusManager> appStatusProvider;

  /**
   * Named settingsProvider but holds the DeviceIdManager provider, the sixth constructor argument.
   */
  private final javax.inject.Provider<DeviceIdManager> settingsProvider;

  private final javax.inject.Provider<KioskContext> kioskContextProvider;

  private final javax.inject.Provider<MetadataManager> metadataManagerProvider;

  /**
   * Named clientProvider but holds the PresenterManager provider, the ninth constructor argument.
   */
  private final javax.inject.Provider<PresenterManager> clientProvider;

  private final javax.inject.Provider<PushManager> pushManagerProvider;

  private final javax.inject.Provider<TrackingManager> trackingProvider;

  /**
   * On the application side, injectPurpleKioskActionUrlHandler stores a built handler and not this
   * provider.
   */
  private final javax.inject.Provider<PurpleKioskActionUrlHandler> kioskUrlHandlerProvider;

  private final javax.inject.Provider<PurplePushListener> pushListenerProvider;

  private final javax.inject.Provider<RatingManager> ratingManagerProvider;

  private final javax.inject.Provider<PurpleDynamicConfigManager> dynamicConfigProvider;

  private final javax.inject.Provider<PluginManager> pluginProvider;

  private final javax.inject.Provider<InstallReferrerService> installReferrerProvider;

  private final javax.inject.Provider<WebViewLifecycleManager> webViewLifecycleProvider;

  /**
   * Eighteen providers in the same order as the fields; callers pass them positionally, so the
   * order here is part of the contract.
   */
  public PurpleApplicationInjector(javax.inject.Provider<AppInitializationManager> appInitializationProvider,
      javax.inject.Provider<AppConfigManager> appConfigProvider,
      javax.inject.Provider<LifecycleStateProvider> lifecycleStateProvider,
      javax.inject.Provider<PurpleAppResourcesManager> resourcesManagerProvider,
      javax.inject.Provider<AppStatusManager> appStatusProvider, javax.inject.Provider<DeviceIdManager> settingsProvider,
      javax.inject.Provider<KioskContext> kioskContextProvider, javax.inject.Provider<MetadataManager> metadataManagerProvider,
      javax.inject.Provider<PresenterManager> clientProvider, javax.inject.Provider<PushManager> pushManagerProvider,
      javax.inject.Provider<TrackingManager> trackingProvider,
      javax.inject.Provider<PurpleKioskActionUrlHandler> kioskUrlHandlerProvider,
      javax.inject.Provider<PurplePushListener> pushListenerProvider,
      javax.inject.Provider<RatingManager> ratingManagerProvider,
      javax.inject.Provider<PurpleDynamicConfigManager> dynamicConfigProvider,
      javax.inject.Provider<PluginManager> pluginProvider,
      javax.inject.Provider<InstallReferrerService> installReferrerProvider,
      javax.inject.Provider<WebViewLifecycleManager> webViewLifecycleProvider) {
    // Each field takes the parameter with its own name, so the field order and the parameter order
    // form the same list.
    this.appInitializationProvider = appInitializationProvider;
    this.appConfigProvider = appConfigProvider;
    this.lifecycleStateProvider = lifecycleStateProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.appStatusProvider = appStatusProvider;
    this.settingsProvider = settingsProvider;
    this.kioskContextProvider = kioskContextProvider;
    this.metadataManagerProvider = metadataManagerProvider;
    this.clientProvider = clientProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.trackingProvider = trackingProvider;
    this.kioskUrlHandlerProvider = kioskUrlHandlerProvider;
    this.pushListenerProvider = pushListenerProvider;
    this.ratingManagerProvider = ratingManagerProvider;
    this.dynamicConfigProvider = dynamicConfigProvider;
    this.pluginProvider = pluginProvider;
    this.installReferrerProvider = installReferrerProvider;
    this.webViewLifecycleProvider = webViewLifecycleProvider;
  }

  /**
   * Stores the provider itself, not a resolved AppConfigManager, so the application obtains the
   * instance only when it first asks for it.
   */
  public static void injectConfigManager(PurpleApplication instance,
      javax.inject.Provider<AppConfigManager> appConfigProvider) {
    instance.appConfigProvider = appConfigProvider;
  }

  /**
   * Receives an already built instance, unlike the provider-based injections, so
   * AppInitializationManager exists as soon as the field is set.
   */
  public static void injectAppInitializationManager(PurpleApplication instance,
      AppInitializationManager appInitialization) {
    // onCreate calls start on this instance as its last step and hands it the status checker and
    // the startup steps.
    instance.appInitializationManager = appInitialization;
  }

  /**
   * Stores only a provider, so injecting it creates no LifecycleStateProvider.
   */
  public static void injectAppLifecycleService(PurpleApplication instance,
      javax.inject.Provider<LifecycleStateProvider> lifecycleStateProvider) {
    instance.lifecycleStateProvider = lifecycleStateProvider;
  }

  /**
   * PurpleApplication.onCreate resolves this provider at once to build its AppStatusChecker, so
   * the resources manager is created during onCreate, right after injection.
   */
  public static void injectAppResourcesManager(PurpleApplication instance,
      javax.inject.Provider<PurpleAppResourcesManager> resourcesManagerProvider) {
    instance.resourcesManagerProvider = resourcesManagerProvider;
  }

  /**
   * Like the resources manager, this is resolved in onCreate for the AppStatusChecker before the
   * startup steps are handed over.
   */
  public static void injectAppStatusManager(PurpleApplication instance,
      javax.inject.Provider<AppStatusManager> appStatusProvider) {
    instance.appStatusProvider = appStatusProvider;
  }

  /**
   * The parameter name differs from the field; the value lands in deviceIdManagerProvider.
   */
  public static void injectDeviceIdManager(PurpleApplication instance,
      javax.inject.Provider<DeviceIdManager> settingsProvider) {
    instance.deviceIdManagerProvider = settingsProvider;
  }

  /**
   * Direct instance; the dynamic config manager is created before the application can use it.
   */
  public static void injectPurpleDynamicConfigManager(PurpleApplication instance,
      PurpleDynamicConfigManager dynamicConfig) {
    instance.dynamicConfigManager = dynamicConfig;
  }

  /**
   * Direct instance of the bound InstallReferrerService, whichever implementation AppModule
   * selects.
   */
  public static void injectInstallReferrerService(PurpleApplication instance,
      InstallReferrerService installReferrerService) {
    instance.installReferrerService = installReferrerService;
  }

  /**
   * onCreate calls get on this provider only inside the kiosk startup step, so the KioskContext is
   * created when that step runs.
   */
  public static void injectKioskContext(PurpleApplication instance,
      javax.inject.Provider<KioskContext> kioskContextProvider) {
    instance.kioskContextProvider = kioskContextProvider;
  }

  /**
   * Despite the method name, this fills metadataManagerProvider with a MetadataManager provider.
   */
  public static void injectSettingsDataStore(PurpleApplication instance,
      javax.inject.Provider<MetadataManager> metadataManagerProvider) {
    instance.metadataManagerProvider = metadataManagerProvider;
  }

  /**
   * Direct instance, so the plugin manager is created during injection rather than on first use.
   */
  public static void injectPluginManager(PurpleApplication instance, PluginManager pluginManager) {
    // onCreate calls getPlugins on this instance from one of the startup steps.
    instance.pluginManager = pluginManager;
  }

  /**
   * Fills presenterManagerProvider; here the parameter name matches the field, unlike
   * clientProvider in the constructor.
   */
  public static void injectPresenterRegistry(PurpleApplication instance, javax.inject.Provider<PresenterManager> presenterManagerProvider) {
    instance.presenterManagerProvider = presenterManagerProvider;
  }

  /**
   * Direct instance of the action URL handler.
   */
  public static void injectPurpleKioskActionUrlHandler(PurpleApplication instance,
      PurpleKioskActionUrlHandler kioskUrlHandler) {
    // onCreate calls register on this handler right after injection.
    instance.kioskUrlHandler = kioskUrlHandler;
  }

  /**
   * Direct instance; the push listener exists at injection time even though PushManager itself
   * stays behind a provider.
   */
  public static void injectPurplePushListener(PurpleApplication instance,
      PurplePushListener pushListener) {
    // onCreate passes this listener to addPushListener on the resolved PushManager.
    instance.pushListener = pushListener;
  }

  /**
   * onCreate calls get on this provider twice, once to attach the push listener and again in the
   * register step; whether both calls return the same PushManager depends on how the provider is
   * scoped.
   */
  public static void injectPushManager(PurpleApplication instance,
      javax.inject.Provider<PushManager> pushManagerProvider) {
    instance.pushManagerProvider = pushManagerProvider;
  }

  /**
   * Direct instance of the rating manager.
   */
  public static void injectRatingManager(PurpleApplication instance,
      RatingManager ratingManager) {
    instance.ratingManager = ratingManager;
  }

  /**
   * Stored into trackingManagerProvider; the field name differs from the parameter.
   */
  public static void injectTrackingManager(PurpleApplication instance,
      javax.inject.Provider<TrackingManager> trackingProvider) {
    // Read in onCreate inside the tracking startup step, where get supplies the TrackingManager
    // and init is called on it.
    instance.trackingManagerProvider = trackingProvider;
  }

  /**
   * Direct instance of the WebView lifecycle manager.
   */
  public static void injectWebViewLifecycleManager(PurpleApplication instance,
      WebViewLifecycleManager webViewLifecycle) {
    instance.webViewLifecycleManager = webViewLifecycle;
  }
}
