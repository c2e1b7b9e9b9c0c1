/*
 * Reads the Play Store install referrer through a fresh InstallReferrerClient on each call and
 * turns its callback API into one suspending result. The client is connected and then closed in
 * the setup callback once the referrer is read. It is also closed if the caller's coroutine is
 * cancelled. Every failure path resumes with null: a response code other than OK, an unreadable
 * referrer, a dropped service or a RuntimeException thrown by startConnection.
 */
package com.raltalor.purple.android.installreferrer

import android.app.Application
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.suspendCancellableCoroutine
import mu.KLogging
import kotlin.coroutines.resume

/**
 * [InstallReferrerService] over the Play Install Referrer library: asks the Play Store once per
 * call and keeps no connection open.
 */
class AndroidInstallReferrerService(private val application: Application) : InstallReferrerService {

    companion object : KLogging()

    /**
     * suspendCancellableCoroutine suspends the caller until one of the listener callbacks or the
     * catch block resumes it.
     */
    override suspend fun getInstallReferrer(): String? = suspendCancellableCoroutine { continuation ->
        val client = InstallReferrerClient.newBuilder(application).build()
        /**
         * Cancelling the caller closes the client, so a cancelled call leaves no binding to the
         * Play Store open.
         */
        continuation.invokeOnCancellation { client.endConnection() }
        try {
            // startConnection returns at once, and the result arrives later in one of the
            // listener's callbacks.
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // Only the OK response code leads to a read. Every other code yields null.
                    val referrer = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        // Reading the referrer can throw. runCatching logs the failure and turns
                        // it into null, so the coroutine is still resumed.
                        runCatching { client.installReferrer.installReferrer }
                            .onFailure { logger.warn(it) { "Install referrer not readable" } }
                            .getOrNull()
                    } else {
                        logger.debug { "Install referrer not available: $responseCode" }
                        null
                    }
                    // The connection is closed right after the read, because each call builds its
                    // own client and needs it only once.
                    client.endConnection()
                    // Resuming a continuation twice throws IllegalStateException. The isActive
                    // check skips the resume when the call was already cancelled or resumed.
                    if (continuation.isActive) {
                        continuation.resume(referrer)
                    }
                }

                // If the service drops before setup finishes, the caller gets null. If it drops
                // later, the continuation is no longer active and nothing happens.
                override fun onInstallReferrerServiceDisconnected() {
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            })
        } catch (e: RuntimeException) {
            // Without the Play Store (no binding possible) there is no referrer.
            logger.debug(e) { "Install referrer service not reachable" }
            // The same guard applies here, in case cancellation won the race.
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }
}
