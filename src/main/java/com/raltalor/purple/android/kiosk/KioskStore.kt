package com.raltalor.purple.android.kiosk

/**
 * The kiosk's local store of issues and their data.
 */
interface KioskStore {

    /**
     * Removes the kiosk's locally stored data (e.g. when the user logs out).
     */
    suspend fun resetLocalData()
}
