/*
 * Bridges a Play Services Task into a coroutine, turning task failure into a thrown exception and
 * task cancellation into coroutine cancellation.
 */
package tasks.coroutines

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener

// Returns the task's result right away when it is already complete, otherwise suspends until it completes.
suspend fun <T> awaitTask(task: Task<T>) : T? {
    // On an already complete task, the exception is checked before cancellation, so a failed task
    // throws its own exception.
    return if (task.isComplete()) {
        val error: Exception? = task.exception
        if (error != null) {
            throw error
        }
        if (task.isCanceled()) {
            throw CancellationException("Task $task was cancelled normally.")
        }
        task.result
    } else
        suspendCancellableCoroutine { cont ->
            task.addOnCompleteListener(object : OnCompleteListener<T> {
                override fun onComplete(completedTask: Task<T>) {
                    val error: Exception? = task.exception
                    if (error == null) {
                        if (task.isCanceled()) {
                            // Cancelling the continuation makes the suspended caller receive a
                            // CancellationException instead of a result.
                            cont.cancel(null)
                        } else {
                            // The T? return type lets a null result pass through.
                            cont.resume(task.result)
                        }
                    } else {
                        cont.resumeWithException(error)
                    }
                }
            })
        }
}
