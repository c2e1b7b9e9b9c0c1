/*
 * Tests how AppConfigManager derives the auth mode from server config, and how AppAccessState's
 * Gson adapter picks a subtype from the numeric "type" field. Config JSON is parsed with Gson plus
 * the two registered adapters, then assigned to configManager.appConfig, which also publishes it
 * through appConfigFlow. Reassigning the config replaces the derived auth mode.
 */
package com.raltalor.purple.android.config

import android.app.Application
import com.google.gson.GsonBuilder
import metadata.MetadataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService
import settings.SettingsManager

@RunWith(RobolectricTestRunner::class)
class AppConfigManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    private val configManager = AppConfigManager(
        application,
        SettingsManager(application, PreferencesDataService(application.resources, application.getSharedPreferences("app_settings", 0))),
        object : MetadataManager {
            // Listener registration is ignored; these tests never change metadata.
            override fun addListener(listener: MetadataManager.MetadataListener) = Unit
        }
    )

    /** Reads server JSON the way the app status check does. */
    private val gson = GsonBuilder()
        .registerTypeAdapter(AuthMode::class.java, AuthMode.typeAdapter)
        .registerTypeAdapter(AppAccessState::class.java, AppAccessState.typeAdapter)
        .create()

    /**
     * Wraps an entitlementConfig JSON in a type 0 answer, which the adapter turns into Available;
     * any other result makes the cast fail the test.
     */
    private fun available(entitlementConfig: String) = gson.fromJson(
        """{"type": 0, "config": {
             "resourcesConfig": {"url": "http://localhost/res.zip", "lastModified": 7},
             "entitlementConfig": $entitlementConfig,
             "sharingConfig": {"appUrlTemplate": "a", "contentUrlTemplate": "c"}}}""",
        AppAccessState::class.java
    ) as AppAccessState.Available

    @Test
    fun serverConfigDecidesAuthMode() {
        val config = available("""{"mode": "oauth", "clientId": "app", "tokenUrl": "t", "loginUrl": "l"}""").config
        configManager.appConfig = config

        // Mode "oauth" yields OAuth with the parsed clientId, and a logoutUrl missing from the
        // JSON stays null.
        val authMode = configManager.getAuthMode() as AuthMode.OAuth
        assertEquals("app", authMode.clientId)
        assertNull(authMode.logoutUrl)
        assertTrue(configManager.isOAuthConfigured())
        // assertSame shows the flow holds the very instance assigned, not a copy.
        assertSame(config, configManager.appConfigFlow.value)
        assertEquals(7L, config.resourcesConfig.lastModified)

        // Mode "entitlement" gives the Entitlement singleton, and OAuth no longer counts as
        // configured.
        configManager.appConfig = available("""{"mode": "entitlement"}""").config
        assertSame(AuthMode.Entitlement, configManager.getAuthMode())
        assertFalse(configManager.isOAuthConfigured())
    }

    @Test
    fun unknownAuthModeMeansNoSignIn() {
        // An unrecognized mode string maps to None instead of failing the parse.
        configManager.appConfig = available("""{"mode": "saml"}""").config
        assertSame(AuthMode.None, configManager.getAuthMode())
    }

    @Test
    fun accessStateTypeSelectsTheState() {
        // Type 2 reads its url into UpdateRequired; 1 gives Locked, -1 the Unavailable singleton,
        // and an unknown type such as 5 gives null.
        assertEquals(
            AppAccessState.UpdateRequired("https://example.org/update"),
            gson.fromJson("""{"type": 2, "url": "https://example.org/update"}""", AppAccessState::class.java)
        )
        assertTrue(gson.fromJson("""{"type": 1, "reason": "x"}""", AppAccessState::class.java) is AppAccessState.Locked)
        assertSame(AppAccessState.Unavailable, gson.fromJson("""{"type": -1}""", AppAccessState::class.java))
        assertNull(gson.fromJson("""{"type": 5}""", AppAccessState::class.java))
    }
}
