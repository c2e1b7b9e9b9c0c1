package com.raltalor.purple.android.push

/**
 * Hears of the push messages the [PushManager] receives.
 */
interface PushListener {

    /**
     * Called for each received [message]; true when the listener has taken care of it, so that no
     * notification is shown for it.
     */
    fun onPushMessage(message: PushMessage): Boolean
}
