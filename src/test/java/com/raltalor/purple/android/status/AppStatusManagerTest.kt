/*
 * Tests how AppStatusManager turns the app status query into an AppGuardResponse and how it falls
 * back when the device is offline. Every test follows the same pattern: it queues GraphQL answers
 * on the catalog fixture's mock server, calls the suspending appStatus() inside runBlocking, and
 * checks the response and configManager.appConfig. The flag `connected` drives the connectivity
 * service that the manager and the fixture share. A repeated call in one test always comes after
 * resetLastCheckTime. The manager, the config manager and the fixture are built fresh for each
 * test, and the fixture is closed afterwards.
 */
package com.raltalor.purple.android.status

import android.app.Application
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SharingConfig
import com.raltalor.purple.android.testing.unsupported
import kotlinx.coroutines.runBlocking
import metadata.MetadataManager
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService
import settings.SettingsManager

@RunWith(RobolectricTestRunner::class)
class AppStatusManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * Read on every isConnected() call, so a test can switch the connection on and off between
     * appStatus calls.
     */
    private var connected = true
    /**
     * Delegating to unsupported() makes every other member throw, so a call that reaches anything
     * besides isConnected fails the test loudly.
     */
    private val connectivityService = object : ConnectivityService by unsupported() {
        override fun isConnected() = connected
    }
    /**
     * The store the manager is handed. The offline test depends on what it keeps from an earlier
     * successful answer.
     */
    private val dataService = PreferencesDataService(application.resources, application.getSharedPreferences("status", 0))
    /**
     * A real config manager, so the tests can read back the config that an available status
     * applies. Its metadata manager ignores listeners.
     */
    private val configManager = AppConfigManager(
        application,
        SettingsManager(application, dataService),
        object : MetadataManager {
            override fun addListener(listener: MetadataManager.MetadataListener) = Unit
        }
    )

    /**
     * The same connectivity service goes to the fixture, so the repository sees the same
     * `connected` flag as the manager.
     */
    private val fixture = CatalogServerFixture(application, connectivityService = connectivityService)
    private val server = fixture.server

    private val manager = AppStatusManager(application, configManager, connectivityService, dataService, fixture.repository)

    /**
     * Runs after each test and closes the fixture, which owns the mock server.
     */
    @After
    fun close() {
        fixture.close()
    }

    /**
     * Wraps the status in the GraphQL envelope. [appStatus] is pasted in raw, so it must already
     * be JSON text.
     */
    private fun answer(appStatus: String) = MockResponse().setBody("""{"data":{"appStatus":$appStatus}}""")

    /**
     * The same data as [config] in wire form. lastModified 7 and the url become ResourcesConfig,
     * the OAuthConfig fields become AuthMode.OAuth with a null logout URL, and the two templates
     * become SharingConfig.
     */
    private val available = """{"__typename":"AppAvailable","config":{
        "dynamicResources":{"lastModified":7,"url":"http://localhost/res.zip"},
        "entitlementConfig":{"__typename":"OAuthConfig","clientId":"app","tokenUrl":"http://localhost/token",
          "loginUrl":"http://localhost/login","logoutUrl":null},
        "sharingConfig":{"appUrlTemplate":"a","contentUrlTemplate":"c"}}}"""

    private val config = AppConfig(
        ResourcesConfig("http://localhost/res.zip", 7),
        AuthMode.OAuth("app", "http://localhost/token", "http://localhost/login", null),
        SharingConfig("a", "c")
    )

    @Test
    fun availableAppIsOkAndItsConfigApplied() {
        // The server answers queued responses in order, one per request.
        server.enqueue(answer(available))

        val response = runBlocking { manager.appStatus() }

        // The response carries the parsed config, and the same config is also set on the config
        // manager.
        assertEquals(AppGuardResponse.createOkResponse(config), response)
        assertEquals(config, configManager.appConfig)
    }

    @Test
    fun updateRequiredAndUnavailableAppsAreAnsweredWithoutConfig() {
        server.enqueue(answer("""{"__typename":"AppUpdateRequired","updateUrl":"http://localhost/update"}"""))
        // Taken by the second appStatus call, which follows resetLastCheckTime.
        server.enqueue(answer("""{"__typename":"AppUnavailable","reason":"maintenance"}"""))

        val update = runBlocking { manager.appStatus() }
        manager.resetLastCheckTime()
        val locked = runBlocking { manager.appStatus() }

        // The update URL passes through, and an unavailable app maps to FORBIDDEN whatever its
        // reason text.
        assertEquals(AppGuardResponseCode.UPDATE_REQUIRED, update.code)
        assertEquals("http://localhost/update", update.updateUrl)
        assertEquals(AppGuardResponseCode.FORBIDDEN, locked.code)
        // Neither status carries a config, so nothing is applied.
        assertNull(configManager.appConfig)
    }

    @Test
    fun offlineFallsBackToTheLastPersistedState() {
        // Nothing has been stored yet, so going offline first gives OFFLINE.
        connected = false
        assertEquals(AppGuardResponseCode.OFFLINE, runBlocking { manager.appStatus() }.code)

        connected = true
        server.enqueue(answer(available))
        manager.resetLastCheckTime()
        // The one request that reaches the server. It stores an available status with [config].
        runBlocking { manager.appStatus() }

        connected = false
        manager.resetLastCheckTime()
        // Offline again, the manager answers from the stored state, and requestCount 1 proves that
        // no further request was made.
        assertEquals(AppGuardResponse.createOkResponse(config), runBlocking { manager.appStatus() })
        assertEquals(1, server.requestCount)
    }
}
