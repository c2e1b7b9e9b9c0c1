package tasks.coroutines

import android.os.Looper
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CancellationException

@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TaskAwaiterTest {

    @Test
    fun suspendsUntilThePendingTaskCompletes() {
        val source = TaskCompletionSource<String>()
        val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { awaitTask(source.task) }
        assertFalse(result.isCompleted)

        source.setResult("done")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("done", result.getCompleted())
    }

    @Test
    fun completedTasksAnswerAtOnceAndFailuresAreThrown() = runBlocking {
        assertEquals(5, awaitTask(Tasks.forResult(5)))
        val failure = IllegalStateException("no network")
        assertEquals(failure, runCatching { awaitTask(Tasks.forException<Int>(failure)) }.exceptionOrNull())
        assertTrue(runCatching { awaitTask(Tasks.forCanceled<Int>()) }.exceptionOrNull() is CancellationException)
    }

    @Test
    fun aTaskFailingLaterFailsTheCaller() {
        val source = TaskCompletionSource<String>()
        val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { awaitTask(source.task) }

        source.trySetException(java.io.IOException("offline"))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(result.getCompletionExceptionOrNull() is java.io.IOException)
    }
}
