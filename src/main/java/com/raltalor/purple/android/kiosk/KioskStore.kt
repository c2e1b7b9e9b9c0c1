package com.raltalor.purple.android.kiosk

import app.issue.ContentIssue

/**
 * The kiosk's local store of issues and their data.
 */
interface KioskStore {

    /**
     * Removes the kiosk's locally stored data (e.g. when the user logs out).
     */
    suspend fun resetLocalData()

    /**
     * Deletes the downloaded content of [issue] from the device.
     */
    suspend fun deleteIssue(issue: ContentIssue)
}
