/*
 * Receives Firebase Cloud Messaging callbacks and passes them to the push manager. The manager is
 * injected in onCreate, before either callback can use it. Each message is turned into a
 * PushMessage. The notification's title and body win over the data fields, and the action URL
 * always comes from the data.
 */
package com.raltalor.purple.android.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.raltalor.purple.android.ApplicationComponentProvider

/**
 * Receives the app's Firebase Cloud Messaging messages and new push tokens and passes them to the
 * [PurplePushManager] the app graph injects into [pushManager].
 */
class FcmIntentService : FirebaseMessagingService() {

    /**
     * Set by the app graph (push.PushServiceInjector) before messages arrive.
     */
    lateinit var pushManager: PurplePushManager

    /**
     * Injection runs after super.onCreate, and the callbacks below need pushManager to be set by
     * then.
     */
    override fun onCreate() {
        super.onCreate()
        (application as ApplicationComponentProvider).applicationComponent.inject(this)
    }

    override fun onNewToken(token: String) {
        // The token is handed on whether push is on or off; the manager stores it either way.
        pushManager.onNewToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // If the notification title is null, data["title"] is used instead, and body works the
        // same way; url comes only from the data map.
        pushManager.onMessageReceived(
            PushMessage(
                title = message.notification?.title ?: data[PushMessage.KEY_TITLE],
                body = message.notification?.body ?: data[PushMessage.KEY_BODY],
                actionUrl = data[PushMessage.KEY_ACTION_URL]
            )
        )
    }
}
