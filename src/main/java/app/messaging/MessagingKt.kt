package app.messaging

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.Firebase

/**
 * The receiver is not used; the getter always returns the process-wide FirebaseMessaging
 * singleton, so every caller sees the same instance.
 */
val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
