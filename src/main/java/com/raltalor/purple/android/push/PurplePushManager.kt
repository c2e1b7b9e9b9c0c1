/*
 * Manages push over Firebase. It stores the device token, fans out incoming messages to listeners
 * and falls back to a notification. Both register and onMessageReceived check isEnabled each time
 * they are called, so changing the config or the Firebase state applies to the next call. The
 * listener list is copy-on-write, so listeners can be added or removed while a message is being
 * handed out.
 */
package com.raltalor.purple.android.push

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.raltalor.purple.android.config.ConfigurationManager
import dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext
import metadata.MetadataManager
import mu.KLogging
import notifications.PushNotifier
import persistence.PersistentDataService
import push.FirebaseService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's [PushManager] over Firebase Cloud Messaging: keeps the device's push token, and hands
 * each received message to the registered listeners; a message none of them takes is shown as a
 * notification by the [PushNotifier]. Nothing happens while push is switched off for the app or
 * Firebase is not set up.
 */
class PurplePushManager(
    private val firebaseService: FirebaseService,
    private val appConfigManager: ConfigurationManager,
    private val persistentDataService: PersistentDataService,
    private val metadataManager: MetadataManager,
    private val pushNotifier: PushNotifier,
    private val dispatcherProvider: DispatcherProvider
) : PushManager {

    companion object : KLogging() {
        private const val PREF_PUSH_TOKEN = "PREF_PUSH_TOKEN"
    }

    /**
     * addIfAbsent keeps each listener once, so a listener added twice is called only once per
     * message.
     */
    private val listeners = CopyOnWriteArrayList<PushListener>()

    /**
     * Push is on only when Firebase is set up and the app config allows push.
     */
    private val isEnabled: Boolean
        get() = firebaseService.isEnabled() && appConfigManager.isPushEnabled

    override fun addPushListener(listener: PushListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removePushListener(listener: PushListener) {
        listeners.remove(listener)
    }

    /**
     * Fetches the device's push token from Firebase and keeps it; when Firebase cannot give one,
     * registering ends without it.
     */
    override suspend fun register() {
        if (!isEnabled) {
            return
        }
        val token = try {
            // Tasks.await blocks until the token task finishes, so it runs on the IO dispatcher
            // rather than the caller's thread.
            withContext(dispatcherProvider.io) { Tasks.await(FirebaseMessaging.getInstance().token) }
        } catch (e: Exception) {
            logger.warn { "No push token: $e" }
            // Any failure, including an interrupted wait, is logged and ends registering with no
            // token stored.
            return
        }
        onNewToken(token)
    }

    /**
     * Keeps [token], the device's new push token.
     */
    fun onNewToken(token: String) {
        logger.debug { "New push token" }
        // Overwrites any earlier token; onNewToken does not check isEnabled.
        persistentDataService.putString(PREF_PUSH_TOKEN, token)
    }

    /**
     * Hands [message] to the listeners, or shows it as a notification when none takes it.
     */
    fun onMessageReceived(message: PushMessage) {
        if (!isEnabled) {
            logger.debug { "Push is off, message dropped" }
            return
        }
        // none stops at the first listener that returns true. With two listeners where the first
        // takes the message, the second is never called and no notification is shown. With no
        // listeners, every message becomes a notification.
        if (listeners.none { it.onPushMessage(message) }) {
            pushNotifier.notify(message)
        }
    }
}
