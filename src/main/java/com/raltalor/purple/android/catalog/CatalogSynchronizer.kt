package com.raltalor.purple.android.catalog

/**
 * Brings the catalog data kept on the device up to the server's state; run in the background by
 * [CatalogSynchronizationWorker].
 */
interface CatalogSynchronizer {

    /**
     * Synchronises once; throws when the server could not be asked, leaving the stored data as it was.
     */
    suspend fun synchronize()
}
