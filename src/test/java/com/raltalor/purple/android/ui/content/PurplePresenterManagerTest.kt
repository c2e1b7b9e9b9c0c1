package com.raltalor.purple.android.ui.content

import android.app.Application
import com.raltalor.purple.android.config.AppConfigManager
import metadata.MetadataManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService
import settings.SettingsManager

@RunWith(RobolectricTestRunner::class)
class PurplePresenterManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    private val configManager = AppConfigManager(
        application,
        SettingsManager(application, PreferencesDataService(application.resources, application.getSharedPreferences("app_settings", 0))),
        object : MetadataManager {
            override fun addListener(listener: MetadataManager.MetadataListener) = Unit
        }
    )

    @Test
    fun aContentIsPresentedUnderItsTitleOrElseUnderTheAppsName() {
        val manager = PurplePresenterManager(application, configManager)

        assertEquals("Spring", manager.createContentPresenter("Spring").title)
        assertEquals(configManager.appName, manager.createContentPresenter(" ").title)
    }
}
