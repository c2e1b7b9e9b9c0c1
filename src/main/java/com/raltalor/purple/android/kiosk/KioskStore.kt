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
     * Deletes the downloaded content of [issue].
     */
    suspend fun deleteIssue(issue: ContentIssue)

    /**
     * Removes [issue] from the kiosk: deletes its downloaded content, not tracked as a deletion by the user.
     */
    suspend fun removeIssue(issue: ContentIssue)
}
