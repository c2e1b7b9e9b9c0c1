/*
 * Reads the Firebase dynamic link from the activity's launch intent, returning null when the
 * service reports disabled, no link exists, or the lookup throws.
 */
package com.raltalor.purple.android.ui

import android.app.Activity
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.tasks.await
import push.FirebaseService

suspend fun Activity.getDynamicLinkOrNull(firebaseService: FirebaseService) = if (!firebaseService.isEnabled()) null else try {
    Firebase.dynamicLinks.getDynamicLink(intent).await()?.link
} catch (e: Throwable) {
    null
}
