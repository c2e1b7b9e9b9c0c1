package com.raltalor.purple.android.push

/**
 * Handles the app's push messages; handed to the tracking services in their
 * [com.raltalor.purple.android.tracking.TrackingServiceContext].
 */
interface PushManager {

    /**
     * Registers [listener] for the received push messages.
     */
    fun addPushListener(listener: PushListener)

    /**
     * Unregisters [listener].
     */
    fun removePushListener(listener: PushListener)

    /**
     * Fetches the device's push token, when push is on.
     */
    suspend fun register()
}
