package settings

import android.app.Application
import com.raltalor.purple.android.R
import com.raltalor.purple.android.config.SettingsManager as AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService

@RunWith(RobolectricTestRunner::class)
class SettingsManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    private val settings: AppSettings = SettingsManager(
        application,
        PreferencesDataService(application.resources, application.getSharedPreferences("app_settings", 0))
    )

    @Test
    fun writesAreStoredAndTold() {
        val changed = mutableListOf<String>()
        settings.registerChangeListener(object : AppSettings.SettingsChangeListener {
            override fun onSettingChanged(key: String) {
                changed += key
            }
        })
        assertNull(settings.getValue("tracking"))

        settings.putBoolean("tracking", false)
        // a key given as string resource is stored under the resource's text
        settings[R.string.appNameRes] = true
        settings.putString(R.string.appIdRes, "sd-card")

        assertEquals(false, settings.getValue("tracking"))
        assertFalse(settings.getBoolean("tracking", true))
        assertEquals(true, settings.getValue("Purple"))
        assertEquals("sd-card", settings.getValue("purple-app"))
        assertEquals(listOf("tracking", "Purple", "purple-app"), changed)
    }
}
