/*
 * Builds WorkManager workers from a map that pairs worker classes with providers of
 * WorkerAssistedFactory, so each worker is created by the factory registered for it and receives
 * the app context and worker parameters.
 */
package com.raltalor.purple.android.catalog

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider
import mu.KLogging

class DaggerWorkerFactory(
    private val workerFactories: @JvmSuppressWildcards Map<Class<out ListenableWorker>,
            Provider<WorkerAssistedFactory<*>>>
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        // Picks the first registered factory whose worker class matches the requested class name
        workerFactories.entries.firstOrNull {
            try {
                // Matches when the registered class is the requested class or a subclass of it,
                // and Class.forName runs again for each entry.
                Class.forName(workerClassName).isAssignableFrom(it.key)
            } catch (exception: Exception) {
                // A name that cannot be loaded is logged once per entry and matches nothing, so
                // the call returns null.
                logger.error { "Could not find class '$workerClassName'" }
                false
            }
        }?.value
            ?.get()?.create(appContext, workerParameters)

    companion object : KLogging()
}
