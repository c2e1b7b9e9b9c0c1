/*
 * Turns push messages into system notifications; tapping one opens the message's action URL inside
 * this app, or launches the app when the message has none. notify makes sure the channel exists,
 * wraps the result of openIntent in a PendingIntent, builds the notification and posts it. One
 * running id keys both the PendingIntent and the notification.
 */
package notifications

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.raltalor.purple.android.push.PushMessage

/**
 * [PushNotifier] posting to the system's notification manager. Tapping a notification opens the
 * message's action URL in this app (the app's deep-link entry hands it to the action URL manager),
 * or starts the app when the message has none.
 */
class PushNotifierImpl(private val application: Application) : PushNotifier {

    companion object {
        const val CHANNEL_ID = "push"
    }

    private val notificationManager =
        application.getSystemService(Application.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Counts up from 0 for each instance; each notify uses the current value and then increments
     * it, so successive messages get ids 0, 1, 2 and do not replace one another.
     */
    private var notificationId = 0

    override fun notify(message: PushMessage) {
        // Channels exist only from Android 8.0; creating a channel whose id already exists does
        // not add a second one, so repeating this on every message leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, application.applicationInfo.loadLabel(application.packageManager), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // The request code is the notification id, so each notification gets its own PendingIntent
        // instead of FLAG_UPDATE_CURRENT rewriting the one of an earlier message.
        val contentIntent = PendingIntent.getActivity(
            application,
            notificationId,
            openIntent(application, message),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(application, CHANNEL_ID)
            .setSmallIcon(application.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(message.title)
            .setContentText(message.body)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(notificationId++, notification)
    }
}

/**
 * The intent that opens [message] in the app: its action URL as a view intent kept inside the app,
 * else the app's launch intent.
 */
fun openIntent(application: Application, message: PushMessage): Intent {
    val intent = message.actionUrl
        ?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(application.packageName) }
        ?: application.packageManager.getLaunchIntentForPackage(application.packageName)
        ?: Intent(Intent.ACTION_MAIN).setPackage(application.packageName)
    // NEW_TASK is needed because the activity is started from the application context, not from an
    // activity.
    return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
