package com.raltalor.purple.android.installreferrer

/**
 * Tells where the app was installed from (the store's install referrer).
 */
interface InstallReferrerService {

    /**
     * The install referrer, or null when the store does not give one.
     */
    suspend fun getInstallReferrer(): String?
}
