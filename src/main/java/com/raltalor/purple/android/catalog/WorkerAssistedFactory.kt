/*
 * Declares the single method that builds one worker type T from the application context and the
 * WorkerParameters it is given.
 */
package com.raltalor.purple.android.catalog

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Creates one kind of worker, with the dependencies of the app graph, for [DaggerWorkerFactory].
 */
interface WorkerAssistedFactory<T : ListenableWorker> {
    fun create(appContext: Context, params: WorkerParameters): T
}
