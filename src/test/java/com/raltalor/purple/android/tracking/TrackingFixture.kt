package com.raltalor.purple.android.tracking

import android.app.Application
import com.raltalor.purple.android.actionurls.TestActionUrlManager
import com.raltalor.purple.android.cmp.DefaultConsentManagementPlatform
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.DynamicConfigManager
import com.raltalor.purple.android.consent.CMPContext
import com.raltalor.purple.android.push.PushManager
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import device.DeviceIdManager
import dispatchers.DispatcherProvider
import errors.ErrorReporter
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import metadata.MetadataManager
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService
import settings.SettingsManager

/**
 * The app services of the tracking area as the app graph joins them, on the Robolectric
 * application; work runs on the calling thread.
 */
class TrackingFixture {

    val application: Application = RuntimeEnvironment.getApplication()

    private val persistentDataService =
        PreferencesDataService(application.resources, application.getSharedPreferences("app_settings", 0))

    val settingsManager = SettingsManager(application, persistentDataService)

    val configManager = AppConfigManager(application, settingsManager, object : MetadataManager {
        override fun addListener(listener: MetadataManager.MetadataListener) {}
    })

    private val dynamicConfigManager = object : DynamicConfigManager {
        override fun getString(key: String): String? = null
    }

    val consentManagementPlatform =
        DefaultConsentManagementPlatform(CMPContext(application, settingsManager, dynamicConfigManager, configManager))

    private val dispatcherProvider = object : DispatcherProvider {
        override val io = Dispatchers.Unconfined
        override val default = Dispatchers.Unconfined
    }

    val appResourcesManager = PurpleAppResourcesManager(
        application,
        persistentDataService,
        configManager,
        object : ConnectivityService {
            override fun isConnected() = false
        },
        OkHttpClient(),
        dispatcherProvider
    )

    val reportedErrors = mutableListOf<ErrorReporter.Error>()

    val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    private val deviceIdManager = object : DeviceIdManager {
        override fun getDeviceId() = "device-1"
    }

    private val actionUrlManager = TestActionUrlManager()

    private val pushManager = object : PushManager {}

    private val userInteractionManager = object : UserInteractionManager {}

    val trackingManager = PurpleTrackingManager(
        application,
        appResourcesManager,
        configManager,
        actionUrlManager,
        deviceIdManager,
        pushManager,
        object : ErrorReporter {
            override fun report(error: ErrorReporter.Error) {
                reportedErrors += error
            }
        },
        consentManagementPlatform,
        userInteractionManager,
        dispatcherProvider,
        appCoroutineScope
    )

    /**
     * The context the tracking manager hands its services.
     */
    fun createServiceContext() = TrackingServiceContext(
        application,
        trackingManager,
        deviceIdManager,
        configManager,
        actionUrlManager,
        pushManager,
        consentManagementPlatform,
        userInteractionManager
    )

    /**
     * Writes [json] as the tracking config file of the app resources.
     */
    fun writeTrackingConfigResource(json: String) {
        File(application.filesDir, "app_resources/tracking_config.json").apply {
            parentFile!!.mkdirs()
            writeText(json)
        }
    }
}
