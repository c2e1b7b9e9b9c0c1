/*
 * WorkManager worker that runs one catalog synchronisation per execution, with a helper that
 * enqueues it daily. An exception from synchronize is logged and turned into retry, so WorkManager
 * runs the work again later. Success ends the run until the next period.
 */
package com.raltalor.purple.android.catalog

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import mu.KLogging

/**
 * Runs the [catalogSynchronizer] in the background; a failed run is retried later.
 */
class CatalogSynchronizationWorker(
    appContext: Context,
    params: WorkerParameters,
    private val catalogSynchronizer: CatalogSynchronizer,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = try {
        catalogSynchronizer.synchronize()
        Result.success()
    } catch (e: Exception) {
        logger.warn(e) { "Catalog synchronisation failed" }
        Result.retry()
    }

    companion object : KLogging() {
        const val WORK_NAME = "catalog_synchronization"

        /**
         * Has [workManager] run the synchronisation once a day while the device is online; an
         * already scheduled one is kept.
         */
        fun schedule(workManager: WorkManager) {
            // One day is the period; the network constraint holds each run back until the device
            // is connected.
            val request = PeriodicWorkRequestBuilder<CatalogSynchronizationWorker>(1, TimeUnit.DAYS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // KEEP leaves existing work under WORK_NAME untouched, so calling schedule on every
            // start neither duplicates the work nor restarts its period.
            workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
