package com.raltalor.purple.android.status

import account.AccountService
import android.app.Application
import androidx.room.Room
import app.catalog.model.CatalogRepositoryFactory
import com.apollographql.apollo3.cache.normalized.api.MemoryCacheFactory
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.graphql.DefaultQueryProvider
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SharingConfig
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCode
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager
import com.raltalor.purple.android.testing.unsupported
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import metadata.MetadataManager
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
    private val server = MockWebServer().apply { start() }
    private val database =
        Room.inMemoryDatabaseBuilder(application, CatalogDatabase::class.java).allowMainThreadQueries().build()
    private var connected = true
    private val connectivityService = object : ConnectivityService by unsupported() {
        override fun isConnected() = connected
    }
    private val dataService = PreferencesDataService(application.resources, application.getSharedPreferences("status", 0))
    private val configManager = AppConfigManager(
        application,
        SettingsManager(application, dataService),
        object : MetadataManager {
            override fun addListener(listener: MetadataManager.MetadataListener) = Unit
        }
    )

    private val manager = AppStatusManager(
        application,
        configManager,
        connectivityService,
        dataService,
        CatalogRepositoryFactory.createRepository(
            context = application,
            serverUrl = server.url("/graphql"),
            queryProvider = DefaultQueryProvider(
                appId = "com.example.reader",
                appVersion = "5.1.0",
                apiKey = "key-1",
                preview = false,
                deviceIdManager = object : device.DeviceIdManager {
                    override fun getDeviceId() = "device-7"
                },
                deviceModel = "Pixel",
                deviceOs = "14",
                smallestScreenWidthDp = 411,
                entitlementManagerProvider = { unsupported<EntitlementManager>() },
                subscriptionCodesManagerProvider = {
                    object : SubscriptionCodesManager by unsupported() {
                        override fun getSubscriptionCodes() = emptyList<SubscriptionCode>()
                    }
                },
                accountServiceProvider = {
                    object : AccountService by unsupported() {
                        override fun getSession() = null
                    }
                },
            ),
            catalogDatabase = database,
            entitlementManager = lazy { unsupported<EntitlementManager>() },
            connectivityService = connectivityService,
            appCoroutineScope = CoroutineScope(SupervisorJob()),
            issueContentManager = lazy { unsupported() },
            okHttpClient = OkHttpClient(),
            normalizedCacheFactory = MemoryCacheFactory(),
        ),
    )

    @After
    fun close() {
        server.shutdown()
        database.close()
    }

    private fun answer(appStatus: String) = MockResponse().setBody("""{"data":{"appStatus":$appStatus}}""")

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
        server.enqueue(answer(available))

        val response = runBlocking { manager.appStatus() }

        assertEquals(AppGuardResponse.createOkResponse(config), response)
        assertEquals(config, configManager.appConfig)
    }

    @Test
    fun updateRequiredAndUnavailableAppsAreAnsweredWithoutConfig() {
        server.enqueue(answer("""{"__typename":"AppUpdateRequired","updateUrl":"http://localhost/update"}"""))
        server.enqueue(answer("""{"__typename":"AppUnavailable","reason":"maintenance"}"""))

        val update = runBlocking { manager.appStatus() }
        manager.resetLastCheckTime()
        val locked = runBlocking { manager.appStatus() }

        assertEquals(AppGuardResponseCode.UPDATE_REQUIRED, update.code)
        assertEquals("http://localhost/update", update.updateUrl)
        assertEquals(AppGuardResponseCode.FORBIDDEN, locked.code)
        assertNull(configManager.appConfig)
    }

    @Test
    fun offlineFallsBackToTheLastPersistedState() {
        connected = false
        assertEquals(AppGuardResponseCode.OFFLINE, runBlocking { manager.appStatus() }.code)

        connected = true
        server.enqueue(answer(available))
        manager.resetLastCheckTime()
        runBlocking { manager.appStatus() }

        connected = false
        manager.resetLastCheckTime()
        assertEquals(AppGuardResponse.createOkResponse(config), runBlocking { manager.appStatus() })
        assertEquals(1, server.requestCount)
    }
}
