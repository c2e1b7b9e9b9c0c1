/*
 * Covers push handling from the push service's entry point up to what the user sees, and a manager
 * built directly with push switched off. The first test hands FcmIntentService intents as the
 * system hands them: RECEIVE intents with a title and url, then a NEW_TOKEN intent. It checks that
 * a message taken while the app is in front starts the activity at once, that one taken while it
 * is stopped posts a notification whose content intent leads to the url, that one without a url
 * leads to MainActivity, and that the token lands in the default preferences. The second test
 * builds PurplePushManager with FirebaseService(false) and checks that nothing is shown or
 * started.
 */
package com.raltalor.purple.android.push

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.preference.PreferenceManager
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.testing.AppBackend
import com.raltalor.purple.android.testing.screen
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.testing.waitUntil
import com.raltalor.purple.android.ui.about.AppInfoFragment
import com.raltalor.purple.android.ui.settings.SettingsFragment
import com.raltalor.purple.android.ui.web.WebFragment
import dispatchers.DefaultDispatcherProvider
import metadata.MetadataManager
import notifications.PushNotifierImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import persistence.PreferencesDataService
import push.FirebaseService

/**
 * Push messages in the whole app: the push service the manifest declares, handed messages and
 * tokens as the system hands them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PurpleApplication::class)
class PurplePushManagerTest {

    companion object {
        /**
         * One backend serves every test in the class.
         */
        @get:ClassRule
        @JvmStatic
        val backend = AppBackend()
    }

    private val application: Application = RuntimeEnvironment.getApplication()

    private val notificationManager = application.getSystemService(NotificationManager::class.java)

    /**
     * A new service is built and created for each intent, so no state carries over from one handed
     * message to the next.
     */
    private fun handToService(intent: Intent) = Robolectric.buildService(FcmIntentService::class.java).create().get().handleIntent(intent)

    /**
     * Only title and url are put; a null url is put as a null extra.
     */
    private fun receive(url: String?) = handToService(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "New issue").putExtra("url", url))

    @Test
    fun aMessageOpensItsActionInFrontOrFromItsNotificationAndANewTokenIsKept() {
        val app = backend.start()
        // Messages are handed only once the app has reached home.
        waitUntil { app.get().screen is WebFragment }

        receive("purple://app/settings/open")
        // In front, the message starts an activity at once; its intent is fed back to the running
        // activity as a new intent.
        app.newIntent(shadowOf(application).nextStartedActivity)
        waitUntil { app.get().screen is SettingsFragment }

        // While stopped, the message posts a notification; sending its content intent records the
        // activity start, which is then delivered as a new intent before the activity restarts.
        app.pause().stop()
        receive("purple://app/info/open")
        shadowOf(notificationManager).allNotifications.single().contentIntent.send()
        app.newIntent(shadowOf(application).nextStartedActivity).restart().resume()
        waitUntil { app.get().screen is AppInfoFragment }

        receive(null)
        // A message without a url still posts a notification; its content intent resolves to
        // MainActivity.
        val launch = shadowOf(shadowOf(notificationManager).allNotifications.last().contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, application.packageManager.resolveActivity(launch, 0)!!.activityInfo.name)

        handToService(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"))
        // The new token is stored under PREF_PUSH_TOKEN in the default shared preferences.
        assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(application).getString("PREF_PUSH_TOKEN", null))
    }

    @Test
    fun nothingIsShownWhileFirebaseIsNotSetUp() {
        // Only isPushEnabled is answered, and it is true; every other configuration call goes to
        // unsupported().
        val configuration = object : ConfigurationManager by unsupported() {
            override val isPushEnabled = true
        }
        val off = PurplePushManager(
            FirebaseService(false), configuration,
            PreferencesDataService(application.resources, application.getSharedPreferences("push", 0)),
            unsupported<MetadataManager>(), PushNotifierImpl(application), DefaultDispatcherProvider()
        )

        // Handed straight to the manager, bypassing the service.
        off.onMessageReceived(PushMessage("New issue", "June is out", "purple://kiosk/issue/june/open"))

        // Push being enabled in the configuration is not enough: with FirebaseService(false), no
        // notification is posted and no activity is started.
        assertEquals(0, shadowOf(notificationManager).allNotifications.size)
        assertNull(shadowOf(application).nextStartedActivity)
    }
}
