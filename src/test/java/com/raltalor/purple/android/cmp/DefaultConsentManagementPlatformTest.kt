package com.raltalor.purple.android.cmp

import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.DynamicConfigManager
import com.raltalor.purple.android.consent.ConsentChange
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.consent.ConsentStatus
import java.util.Locale
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import metadata.MetadataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService
import settings.SettingsManager

@RunWith(RobolectricTestRunner::class)
class DefaultConsentManagementPlatformTest {

    private val application = RuntimeEnvironment.getApplication()
    private val preferences = application.getSharedPreferences("app_settings", 0)
    private val settingsManager = SettingsManager(application, PreferencesDataService(application.resources, preferences))

    private fun createPlatform(configuredLanguage: String? = null): ConsentManagementPlatform {
        val metadataManager = object : MetadataManager {
            override fun addListener(listener: MetadataManager.MetadataListener) {}
        }
        val dynamicConfigManager = object : DynamicConfigManager {
            override fun getString(key: String): String? = configuredLanguage
        }
        val factory = ConsentManagementPlatformFactory(
            application, settingsManager, dynamicConfigManager,
            AppConfigManager(application, settingsManager, metadataManager)
        )
        val platform = factory.createConsentManagementPlatform()
        // no platform named in the manifest
        assertFalse(factory.isUsingCustomPlatform())
        return platform
    }

    @Test
    fun trackingSwitchDecidesConsentAndAnnouncesItsChange() = runBlocking {
        val platform = createPlatform()
        // seeded as granted under the tracking key
        assertTrue(preferences.getBoolean("tracking_enabled", false))
        assertEquals(ConsentStatus.GRANTED, platform.getConsentStatus("vendor"))

        // other settings announce nothing
        settingsManager.putBoolean("other_setting", false)
        assertTrue((platform.consentChanges() as SharedFlow<ConsentChange>).replayCache.isEmpty())

        settingsManager.putBoolean("tracking_enabled", false)
        assertEquals(ConsentStatus.NOT_GRANTED, platform.getConsentStatus("vendor"))
        assertFalse(platform.getConsentInfo("vendor").vendorGrant)
        assertEquals(ConsentChange, platform.consentChanges().first())
    }

    @Test
    fun earlierChoiceIsKept() {
        preferences.edit().putBoolean("tracking_enabled", false).commit()
        assertEquals(ConsentStatus.NOT_GRANTED, createPlatform().getConsentStatus("vendor"))
    }

    @Test
    fun configuredLanguageWinsOverTheDeviceLocale() {
        assertEquals("fr", createPlatform("fr").loadLanguage("cmp_language"))
        assertEquals(Locale.getDefault().language, createPlatform().loadLanguage("cmp_language"))
    }
}
