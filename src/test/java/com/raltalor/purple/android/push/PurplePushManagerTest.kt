package com.raltalor.purple.android.push

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.testing.unsupported
import dispatchers.DefaultDispatcherProvider
import metadata.MetadataManager
import notifications.PushNotifierImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persistence.PreferencesDataService
import push.FirebaseService

@RunWith(RobolectricTestRunner::class)
class PurplePushManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    private val configuration = object : ConfigurationManager by unsupported() {
        override val isPushEnabled = true
    }

    private val manager = PurplePushManager(
        FirebaseService(true),
        configuration,
        PreferencesDataService(application.resources, application.getSharedPreferences("push", 0)),
        unsupported<MetadataManager>(),
        PushNotifierImpl(application),
        DefaultDispatcherProvider()
    ).apply { addPushListener(PurplePushListener(application)) }

    private val notificationManager = application.getSystemService(NotificationManager::class.java)

    private val message = PushMessage("New issue", "June is out", "purple://kiosk/issue/june/open")

    @Test
    fun actionUrlOfAPushIsOpenedInTheAppFromTheNotificationOrAtOnceInTheForeground() {
        manager.onMessageReceived(message)

        val notification = shadowOf(notificationManager).allNotifications.single()
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(message.actionUrl), opened.data)
        assertEquals(application.packageName, opened.`package`)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager.onMessageReceived(message)

        assertEquals(1, shadowOf(notificationManager).allNotifications.size)
        assertEquals(Uri.parse(message.actionUrl), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun nothingIsShownWhileFirebaseIsNotSetUp() {
        val off = PurplePushManager(
            FirebaseService(false), configuration,
            PreferencesDataService(application.resources, application.getSharedPreferences("push", 0)),
            unsupported<MetadataManager>(), PushNotifierImpl(application), DefaultDispatcherProvider()
        )

        off.onMessageReceived(message)

        assertEquals(0, shadowOf(notificationManager).allNotifications.size)
        assertNull(shadowOf(application).nextStartedActivity)
    }
}
