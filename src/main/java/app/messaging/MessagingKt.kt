package app.messaging

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.Firebase as FirebaseSource

/**
 * The receiver is not used; the getter always returns the process-wide FirebaseMessaging
 * singleton, so every FirebaseSource sees the same instance.
 */
val FirebaseSource.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
