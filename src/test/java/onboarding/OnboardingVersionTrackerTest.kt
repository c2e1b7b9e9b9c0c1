package onboarding

import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.DynamicConfigManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.PreferencesDataService
import settings.SettingsKey
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class OnboardingVersionTrackerTest {

    private val application = RuntimeEnvironment.getApplication()
    private val data = PreferencesDataService(application.resources, application.getSharedPreferences("onboarding", 0))
    private val dynamicConfig = mutableMapOf<String, String>()

    /** A build with onboarding switched on; nothing else of the configuration is read. */
    private val configuration = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(ConfigurationManager::class.java)
    ) { _, method, _ -> if (method.name == "isOnboardingEnabled") true else throw UnsupportedOperationException(method.name) } as ConfigurationManager

    private val tracker = OnboardingVersionTracker(configuration, object : DynamicConfigManager {
        override fun getString(key: String): String? = dynamicConfig[key]
    }, data)

    @Test
    fun showsEachNewOnboardingVersionOnce() {
        dynamicConfig["onboarding_version"] = "3"
        assertTrue(tracker.shouldShowOnboarding())
        tracker.storeOnboardingVersion()
        assertFalse(tracker.shouldShowOnboarding())
        dynamicConfig["onboarding_version"] = "4"
        assertTrue(tracker.shouldShowOnboarding())
    }

    @Test
    fun usersWhoSawTheUnversionedOnboardingAreMigrated() {
        data.putBoolean(SettingsKey.ONBOARDING_SHOWN, true)
        assertFalse(tracker.shouldShowOnboarding())
        assertFalse(data.getBoolean(SettingsKey.ONBOARDING_SHOWN, false))
        // a versioned onboarding is still shown to them
        dynamicConfig["onboarding_version"] = "1"
        assertTrue(tracker.shouldShowOnboarding())
    }
}
