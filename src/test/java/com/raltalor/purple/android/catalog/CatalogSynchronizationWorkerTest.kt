/*
 * Builds CatalogSynchronizationWorker through the same chain of factories WorkManager uses: a
 * delegate factory gives the synchronizer, an assisted factory makes the worker, and
 * DaggerWorkerFactory maps the worker class to it. A stub synchronizer counts its calls and then
 * runs whatever outcome the test passes in. The test checks that a failing synchronize() makes
 * doWork() ask for a retry after exactly one attempt.
 */
package com.raltalor.purple.android.catalog

import android.app.Application
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.raltalor.purple.android.testing.unsupported
import java.util.UUID
import java.util.concurrent.Executors
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogSynchronizationWorkerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * Counts synchronize() calls; each test builds its own worker, so the count starts at zero.
     */
    private var runs = 0

    /** The worker as WorkManager gets it from the graph's worker factory. */
    private fun worker(outcome: () -> Unit): CoroutineWorker {
        val synchronizer = object : CatalogSynchronizer {
            override suspend fun synchronize() {
                runs++
                outcome()
            }
        }
        val assistedFactory = CatalogSynchronizationWorkerFactoryImpl.create(
            CatalogSynchronizationWorkerDelegateFactory.create { synchronizer }
        )
        // The map needs the wider value type Provider<WorkerAssistedFactory<*>>, hence the
        // unchecked cast.
        @Suppress("UNCHECKED_CAST")
        val workerFactory = DaggerWorkerFactory(
            mapOf(CatalogSynchronizationWorker::class.java to assistedFactory as Provider<WorkerAssistedFactory<*>>)
        )
        val executor = Executors.newSingleThreadExecutor()
        // A random work id, empty input data, no tags, and run attempt count and generation both
        // 0. The last two arguments are the progress and foreground updaters.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), workerFactory, unsupported(), unsupported()
        )
        // The factory looks the worker up by class name. The cast to CoroutineWorker lets the test
        // call the suspending doWork() directly.
        return workerFactory.createWorker(application, CatalogSynchronizationWorker::class.java.name, params) as CoroutineWorker
    }

    @Test
    fun aFailedSynchronisationIsRetried() = runBlocking {
        // The exception thrown by synchronize() does not reach the caller; it becomes
        // Result.retry(), and synchronize() runs once.
        assertEquals(ListenableWorker.Result.retry(), worker { throw IllegalStateException("offline") }.doWork())
        assertEquals(1, runs)
    }
}
