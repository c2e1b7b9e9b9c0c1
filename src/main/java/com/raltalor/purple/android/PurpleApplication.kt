/*
 * Starts the app process. onCreate builds the dependency graph, lets it fill the lateinit fields
 * below, and then hands the startup work to AppInitializationManager. PurpleApplicationInjector
 * writes the fields during the graph's inject call, so none of them may be read before that call.
 * Many of the fields hold providers, so their objects are created only where onCreate or a startup
 * step calls get.
 */
package com.raltalor.purple.android

import android.app.Application
import com.raltalor.purple.android.app.CrashReportManager
import com.google.firebase.FirebaseApp
import app.lifecycle.LifecycleStateProvider
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.PurpleDynamicConfigManager
import com.raltalor.purple.android.core.startup.AppInitializationManager
import com.raltalor.purple.android.installreferrer.InstallReferrerService
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.PurpleKioskActionUrlHandler
import com.raltalor.purple.android.plugin.PluginManager
import com.raltalor.purple.android.push.PurplePushListener
import com.raltalor.purple.android.push.PushManager
import com.raltalor.purple.android.rating.RatingManager
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.status.AppStatusChecker
import com.raltalor.purple.android.status.AppStatusManager
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.WebViewLifecycleManager
import device.DeviceIdManager
import metadata.MetadataManager
import presenter.PresenterManager
import push.FirebaseService
import javax.inject.Provider

/**
 * The app: forwards crash reports, builds the app graph ([applicationComponent]) and injects itself, registers the kiosk
 * action URL handler and the push listener, and starts the initialisation pipeline that the splash
 * screen follows: the app status check, then the tracking, the kiosk, the plugins and the push
 * registration.
 */
class PurpleApplication : Application(), ApplicationComponentProvider {

    /**
     * Assigned in onCreate before inject; reading it through ApplicationComponentProvider before
     * onCreate has run throws, because the lateinit property is still unset.
     */
    override lateinit var applicationComponent: ApplicationComponent

    lateinit var appInitializationManager: AppInitializationManager
    lateinit var appConfigProvider: Provider<AppConfigManager>
    lateinit var lifecycleStateProvider: Provider<LifecycleStateProvider>
    lateinit var resourcesManagerProvider: Provider<PurpleAppResourcesManager>
    lateinit var appStatusProvider: Provider<AppStatusManager>
    lateinit var deviceIdManagerProvider: Provider<DeviceIdManager>
    lateinit var kioskContextProvider: Provider<KioskContext>
    lateinit var metadataManagerProvider: Provider<MetadataManager>
    lateinit var presenterManagerProvider: Provider<PresenterManager>
    lateinit var pushManagerProvider: Provider<PushManager>
    lateinit var trackingManagerProvider: Provider<TrackingManager>
    lateinit var kioskUrlHandler: PurpleKioskActionUrlHandler
    lateinit var pushListener: PurplePushListener
    lateinit var ratingManager: RatingManager
    lateinit var dynamicConfigManager: PurpleDynamicConfigManager
    lateinit var pluginManager: PluginManager
    lateinit var installReferrerService: InstallReferrerService
    lateinit var webViewLifecycleManager: WebViewLifecycleManager

    override fun onCreate() {
        super.onCreate()
        // Called before the graph is built and injected, so the application is already set when
        // any of the later steps run.
        CrashReportManager.setApplication(this)
        // FirebaseApp.initializeApp returns null when it finds no Firebase options, so
        // FirebaseService gets false in that case; Firebase is initialised before the graph is
        // built.
        applicationComponent = DaggerPurpleComponent.builder()
            .application(this)
            .dependencies(FirebaseService(FirebaseApp.initializeApp(this) != null))
            .build()
        // Must come before every line below, because each of them reads a lateinit field that this
        // call fills.
        applicationComponent.inject(this)
        kioskUrlHandler.register(this)
        // The listener is attached before start is called, so it is already in place when the
        // startup step that calls register runs.
        pushManagerProvider.get().addPushListener(pushListener)
        // AppStatusChecker is built here with the status and resources managers resolved at once,
        // while each startup step is a suspend lambda that resolves its provider only when it
        // runs.
        appInitializationManager.start(
            AppStatusChecker(appStatusProvider.get(), resourcesManagerProvider.get()),
            listOf<suspend () -> Unit>(
                { trackingManagerProvider.get().init() },
                { kioskContextProvider.get().reload() },
                { pluginManager.getPlugins() },
                { pushManagerProvider.get().register() }
            )
        )
    }
}
