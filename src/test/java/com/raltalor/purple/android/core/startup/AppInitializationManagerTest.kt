/*
 * Drives AppInitializationManager from an offline start to a ready state through retry. A fake
 * connectivity service reports the mutable connected flag. Real config, status and resource
 * managers are wired on the "init" preferences file, and the status manager queries the catalog
 * fixture's mock server. An offline start is expected to end in an OFFLINE error without running
 * any startup step. After the service is connected, an app status answer and a 404 for the
 * resources are enqueued, and retry is expected to reach Ready with OK, running the step once.
 */
package com.raltalor.purple.android.core.startup

import android.app.Application
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.core.startup.AppInitializationManager.AppInitializationState
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.status.AppGuardResponseCode
import com.raltalor.purple.android.status.AppStatusChecker
import com.raltalor.purple.android.status.AppStatusManager
import com.raltalor.purple.android.testing.unsupported
import dispatchers.DefaultDispatcherProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metadata.MetadataManager
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService
import settings.SettingsManager

@RunWith(RobolectricTestRunner::class)
class AppInitializationManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private var connected = false
    /**
     * Only isConnected is overridden; the other members are delegated to the object unsupported()
     * returns.
     */
    private val connectivityService = object : ConnectivityService by unsupported() {
        override fun isConnected() = connected
    }
    private val dataService = PreferencesDataService(application.resources, application.getSharedPreferences("init", 0))
    private val configManager = AppConfigManager(
        application,
        SettingsManager(application, dataService),
        object : MetadataManager {
            override fun addListener(listener: MetadataManager.MetadataListener) = Unit
        }
    )
    private val dispatcherProvider = DefaultDispatcherProvider()
    /**
     * The fixture's repository also serves the status manager, so the app status query goes to
     * fixture.server.
     */
    private val fixture = CatalogServerFixture(application, connectivityService = connectivityService)
    private val statusManager = AppStatusManager(application, configManager, connectivityService, dataService, fixture.repository)
    private val checker = AppStatusChecker(
        statusManager,
        PurpleAppResourcesManager(application, dataService, configManager, connectivityService, OkHttpClient(), dispatcherProvider)
    )

    @After
    fun close() {
        fixture.close()
    }

    /**
     * Blocks until the state flow emits either terminal state, and fails with a timeout after 10
     * 000 ms.
     */
    private fun AppInitializationManager.settled() = runBlocking {
        withTimeout(10_000) {
            state.first {
                it is AppInitializationState.AppInitializationStateReady ||
                    it is AppInitializationState.AppInitializationStateError
            }
        }
    }

    @Test
    fun offlineStartEndsInAnErrorFromWhichRetryReachesReady() {
        val stepsRun = mutableListOf<String>()
        val manager = AppInitializationManager(dispatcherProvider)

        // Startup steps are suspend lambdas; this one records that it ran.
        manager.start(checker, listOf(suspend { stepsRun += "tracking" }))
        val error = manager.settled() as AppInitializationState.AppInitializationStateError
        assertEquals(AppGuardResponseCode.OFFLINE, error.response.code)
        // No step runs when the status check ends offline.
        assertEquals(emptyList<String>(), stepsRun)

        connected = true
        // An AppAvailable answer with an OAuth entitlement config, whose resources url points back
        // at the same mock server.
        fixture.server.enqueue(MockResponse().setBody("""{"data":{"appStatus":{"__typename":"AppAvailable","config":{
            "dynamicResources":{"lastModified":7,"url":"${fixture.server.url("res.zip")}"},
            "entitlementConfig":{"__typename":"OAuthConfig","clientId":"app","tokenUrl":"http://localhost/token",
              "loginUrl":"http://localhost/login","logoutUrl":null},
            "sharingConfig":{"appUrlTemplate":"a","contentUrlTemplate":"c"}}}}}"""))
        // This 404 answers the resources request that follows the status query; the test still
        // expects Ready afterwards.
        fixture.server.enqueue(MockResponse().setResponseCode(404))
        manager.retry()

        val ready = manager.settled() as AppInitializationState.AppInitializationStateReady
        assertEquals(AppGuardResponseCode.OK, ready.response.code)
        // The step runs exactly once, on the successful retry.
        assertEquals(listOf("tracking"), stepsRun)
    }
}
