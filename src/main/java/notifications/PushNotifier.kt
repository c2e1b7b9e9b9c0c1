package notifications

import com.raltalor.purple.android.push.PushMessage

/**
 * Shows push messages as notifications.
 */
interface PushNotifier {

    /**
     * Shows [message] as a notification which, when tapped, opens the app at the message's
     * action URL.
     */
    fun notify(message: PushMessage)
}
