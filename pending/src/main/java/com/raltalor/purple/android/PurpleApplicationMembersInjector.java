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
import client.Client;
import device.DeviceIdManager;
import app.lifecycle.LifecycleStateProvider;
import metadata.MetadataManager;

/**
 * Holds providers for every member PurpleApplication receives; the static inject methods below do
 * the actual field writes, one per field.
 */
public final class PurpleApplicationMembersInjector {
  private final ub.a_2<AppInitializationManager> appInitializationProvider;

  private final ub.a_2<AppConfigManager> appConfigProvider;

  private final ub.a_2<LifecycleStateProvider> lifecycleStateProvider;

  private final ub.a_2<PurpleAppResourcesManager> resourcesManagerProvider;

  private final ub.a_2<AppStatusManager> appStatusProvider;

  private final ub.a_2<DeviceIdManager> settingsProvider;

  private final ub.a_2<KioskContext> kioskContextProvider;

  private final ub.a_2<MetadataManager> metadataManagerProvider;

  private final ub.a_2<Client> clientProvider;

  private final ub.a_2<PushManager> pushManagerProvider;

  private final ub.a_2<TrackingManager> trackingProvider;

  private final ub.a_2<PurpleKioskActionUrlHandler> kioskUrlHandlerProvider;

  private final ub.a_2<PurplePushListener> pushListenerProvider;

  private final ub.a_2<RatingManager> ratingManagerProvider;

  private final ub.a_2<PurpleDynamicConfigManager> dynamicConfigProvider;

  private final ub.a_2<PluginManager> pluginProvider;

  private final ub.a_2<InstallReferrerService> installReferrerProvider;

  private final ub.a_2<WebViewLifecycleManager> webViewLifecycleProvider;

  /**
   * Eighteen providers in the same order as the fields; callers pass them positionally, so the
   * order here is part of the contract.
   */
  public PurpleApplicationMembersInjector(ub.a_2<AppInitializationManager> appInitializationProvider,
      ub.a_2<AppConfigManager> appConfigProvider,
      ub.a_2<LifecycleStateProvider> lifecycleStateProvider,
      ub.a_2<PurpleAppResourcesManager> resourcesManagerProvider,
      ub.a_2<AppStatusManager> appStatusProvider, ub.a_2<DeviceIdManager> settingsProvider,
      ub.a_2<KioskContext> kioskContextProvider, ub.a_2<MetadataManager> metadataManagerProvider,
      ub.a_2<Client> clientProvider, ub.a_2<PushManager> pushManagerProvider,
      ub.a_2<TrackingManager> trackingProvider,
      ub.a_2<PurpleKioskActionUrlHandler> kioskUrlHandlerProvider,
      ub.a_2<PurplePushListener> pushListenerProvider,
      ub.a_2<RatingManager> ratingManagerProvider,
      ub.a_2<PurpleDynamicConfigManager> dynamicConfigProvider,
      ub.a_2<PluginManager> pluginProvider,
      ub.a_2<InstallReferrerService> installReferrerProvider,
      ub.a_2<WebViewLifecycleManager> webViewLifecycleProvider) {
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
  public static void injectAppConfig(PurpleApplication instance,
      ub.a_2<AppConfigManager> appConfigProvider) {
    instance.appConfigProvider = appConfigProvider;
  }

  /**
   * Receives an already built instance, unlike the provider-based injections, so
   * AppInitializationManager exists as soon as the field is set.
   */
  public static void injectAppInitialization(PurpleApplication instance,
      AppInitializationManager appInitialization) {
    instance.appInitializationManager = appInitialization;
  }

  public static void injectLifecycleState(PurpleApplication instance,
      ub.a_2<LifecycleStateProvider> lifecycleStateProvider) {
    instance.lifecycleStateProvider = lifecycleStateProvider;
  }

  public static void injectResourcesManager(PurpleApplication instance,
      ub.a_2<PurpleAppResourcesManager> resourcesManagerProvider) {
    instance.resourcesManagerProvider = resourcesManagerProvider;
  }

  public static void injectAppStatus(PurpleApplication instance,
      ub.a_2<AppStatusManager> appStatusProvider) {
    instance.appStatusProvider = appStatusProvider;
  }

  /**
   * The parameter name differs from the field; the value lands in deviceIdManagerProvider.
   */
  public static void injectDeviceIdManager(PurpleApplication instance,
      ub.a_2<DeviceIdManager> settingsProvider) {
    instance.deviceIdManagerProvider = settingsProvider;
  }

  /**
   * Direct instance; the dynamic config manager is created before the application can use it.
   */
  public static void injectDynamicConfig(PurpleApplication instance,
      PurpleDynamicConfigManager dynamicConfig) {
    instance.dynamicConfigManager = dynamicConfig;
  }

  /**
   * Direct instance of the bound InstallReferrerService, whichever implementation AppModule
   * selects.
   */
  public static void injectInstallReferrer(PurpleApplication instance,
      InstallReferrerService installReferrerService) {
    instance.installReferrerService = installReferrerService;
  }

  public static void injectKioskContext(PurpleApplication instance,
      ub.a_2<KioskContext> kioskContextProvider) {
    instance.kioskContextProvider = kioskContextProvider;
  }

  public static void injectMetadataManager(PurpleApplication instance,
      ub.a_2<MetadataManager> metadataManagerProvider) {
    instance.metadataManagerProvider = metadataManagerProvider;
  }

  /**
   * Direct instance, so the plugin manager is created during injection rather than on first use.
   */
  public static void injectPluginManager(PurpleApplication instance, PluginManager pluginManager) {
    instance.pluginManager = pluginManager;
  }

  public static void injectClient(PurpleApplication instance, ub.a_2<Client> clientProvider) {
    instance.clientProvider = clientProvider;
  }

  /**
   * Direct instance of the action URL handler.
   */
  public static void injectKioskUrlHandler(PurpleApplication instance,
      PurpleKioskActionUrlHandler kioskUrlHandler) {
    instance.kioskUrlHandler = kioskUrlHandler;
  }

  /**
   * Direct instance; the push listener exists at injection time even though PushManager itself
   * stays behind a provider.
   */
  public static void injectPushListener(PurpleApplication instance,
      PurplePushListener pushListener) {
    instance.pushListener = pushListener;
  }

  public static void injectPushManager(PurpleApplication instance,
      ub.a_2<PushManager> pushManagerProvider) {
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
      ub.a_2<TrackingManager> trackingProvider) {
    instance.trackingManagerProvider = trackingProvider;
  }

  /**
   * Direct instance of the WebView lifecycle manager.
   */
  public static void injectWebViewLifecycle(PurpleApplication instance,
      WebViewLifecycleManager webViewLifecycle) {
    instance.webViewLifecycleManager = webViewLifecycle;
  }
}
