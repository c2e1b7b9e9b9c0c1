/*
 * Exercises PurpleAppResourcesManager against a JDK HttpServer on a free loopback port.
 * serverConfig sets an app config naming an archive URL and a lastModified stamp, updateResources
 * downloads and unpacks that archive, and a listener records each outcome in updates. The server
 * counts every request in requests and answers 200 with the archive registered under the path in
 * archives, or 404. online is what the ConnectivityService given to the manager reports. Fields
 * are built in declaration order, so the server runs before the manager exists and the listener is
 * added in init before any test; stopServer frees the port after each test.
 */
package com.raltalor.purple.android.resources

import android.app.Application
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.config.PurpleDynamicConfigManager
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SharingConfig
import com.sun.net.httpserver.HttpServer
import dispatchers.DefaultDispatcherProvider
import kotlinx.coroutines.runBlocking
import metadata.MetadataManager
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService
import settings.SettingsManager
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class PurpleAppResourcesManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    private val persistentDataService = PreferencesDataService(application.resources, application.getSharedPreferences("test", 0))

    private val configManager = AppConfigManager(
        application,
        SettingsManager(application, persistentDataService),
        object : MetadataManager {
            // Listeners are ignored, so the config manager gets no metadata events.
            override fun addListener(listener: MetadataManager.MetadataListener) {}
        }
    )

    /** Archives the server hands out, by path; each request is counted. */
    private val archives = mutableMapOf<String, ByteArray>()
    private var requests = 0
    private var online = true

    /**
     * Port 0 lets the system pick a free port, which serverConfig reads back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            requests++
            val body = archives[exchange.requestURI.path]
            // A length of -1 tells HttpServer that no body follows, as for the 404; a 200 sends
            // the exact size first, then the bytes.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            // Closing the exchange ends the response, so the client is not left waiting on it.
            exchange.close()
        }
        start()
    }

    private val manager = PurpleAppResourcesManager(
        application,
        persistentDataService,
        configManager,
        object : ConnectivityService {
            // Read on each call, so a test can take the manager offline by setting online.
            override fun isConnected() = online
        },
        OkHttpClient(),
        DefaultDispatcherProvider()
    )

    /**
     * Holds the Boolean of each onAppResourcesUpdateSuccess and the Exception of each onError, in
     * the order they arrive.
     */
    private val updates = mutableListOf<Any>()

    init {
        manager.addListener(object : AppResourcesManager.AppResourcesListener {
            override fun onAppResourcesUpdateSuccess(success: Boolean) {
                updates += success
            }

            override fun onError(error: Exception) {
                updates += error
            }
        })
    }

    @After
    fun stopServer() = server.stop(0)

    private fun zip(vararg files: Pair<String, String>): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            files.forEach { (name, text) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
            }
        }
    }.toByteArray()

    /**
     * Replacing appConfig is what points the manager at an archive; a second update under the same
     * config, like the repeated one in the first test, makes no request.
     */
    private fun serverConfig(path: String, lastModified: Long) {
        configManager.appConfig = AppConfig(
            ResourcesConfig("http://localhost:${server.address.port}$path", lastModified),
            AuthMode.None,
            SharingConfig("", "")
        )
    }

    @Test
    fun resourcesOfTheServerConfigAreFetchedOnce() = runBlocking {
        // Built before any update, so it has no onboarding_version yet.
        val dynamicConfig = PurpleDynamicConfigManager(application, manager, DefaultDispatcherProvider())
        archives["/v1.zip"] = zip("menu/logo.svg" to "<svg/>", "dynamic_config.json" to """{"onboarding_version": "3"}""")
        serverConfig("/v1.zip", 1)
        assertNull(dynamicConfig.getString("onboarding_version"))

        // Two updates under one config give one request and one success entry.
        manager.updateResources()
        manager.updateResources()

        assertEquals(1, requests)
        assertEquals(listOf<Any>(true), updates)
        assertEquals("<svg/>", manager.getResourceFile("resource://dynamic/menu/logo.svg")!!.readText())
        assertEquals("<svg/>", manager.getResourceFile("purple://app/resource/dynamic/menu/logo.svg")!!.readText())
        // This archive has no tracking_config.json, so getFile gives null.
        assertNull(manager.getFile("tracking_config.json"))
        // A new PurpleDynamicConfigManager reads the dynamic_config.json just unpacked.
        assertEquals("3", PurpleDynamicConfigManager(application, manager, DefaultDispatcherProvider()).getString("onboarding_version"))
    }

    @Test
    fun failedOrOfflineUpdateKeepsTheFormerResources() = runBlocking {
        archives["/v1.zip"] = zip("tracking_config.json" to "{}")
        serverConfig("/v1.zip", 1)
        manager.updateResources()

        // an entry leading out of the resources is refused
        archives["/v2.zip"] = zip("../escape.txt" to "x")
        // The v2 archive is downloaded (request 2) before its escaping entry is refused.
        serverConfig("/v2.zip", 2)
        manager.updateResources()
        // /missing.zip gets 404, which is request 3.
        serverConfig("/missing.zip", 3)
        manager.updateResources()
        // Offline, the update to stamp 4 makes no request, which is why the count stays at 3.
        online = false
        serverConfig("/v1.zip", 4)
        manager.updateResources()

        // Four updates leave three entries in updates, the first being the v1 success, and the
        // file from v1 still answers.
        assertEquals(3, requests)
        assertEquals(true, updates[0])
        assertEquals(3, updates.size)
        assertEquals("{}", manager.getFile("tracking_config.json")!!.readText())
    }
}
