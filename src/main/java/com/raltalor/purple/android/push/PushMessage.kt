/*
 * Holds one received push message, built from Firebase's notification fields or its data fields
 * under the keys below.
 */
package com.raltalor.purple.android.push

/**
 * A push message: its [title] and [body] for the notification, and the [actionUrl] it opens.
 */
data class PushMessage(
    val title: String?,
    val body: String?,
    val actionUrl: String?
) {

    /**
     * FcmIntentService reads these keys from the message data; title and body are only used when
     * the notification part lacks them.
     */
    companion object {
        /**
         * Data key of the action URL a message opens.
         */
        const val KEY_ACTION_URL = "url"

        /**
         * Data keys of the title and text, for messages that carry them as data.
         */
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
    }
}
