/*
 * Checks that concurrent initialize calls guarded by one Mutex run the init block once, that the
 * state flow moves through INITIALIZING to INITIALIZED, and that waitForInit returns once
 * initialization is done.
 */
package com.raltalor.purple.android.content

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class InitializationStateTest {

    @Test
    fun concurrentCallersRunTheInitBlockOnce() = runBlocking {
        val state = MutableStateFlow(InitializationState.UNINITIALIZED)
        val mutex = Mutex()
        val release = CompletableDeferred<Unit>()
        var runs = 0
        // The first caller suspends inside its block on release, holding the state at
        // INITIALIZING.
        val first = async { state.initialize(mutex) { runs++; release.await() } }
        // Yielding lets the first coroutine run up to its suspension on runBlocking's single
        // thread.
        yield()
        assertEquals(InitializationState.INITIALIZING, state.value)
        // Started while the first block is still running, so this block must never run.
        val second = async { state.initialize(mutex) { runs++ } }
        val waiter = async { state.waitForInit() }
        yield()
        // Completing release lets the first block finish, which in turn lets the second caller and
        // the waiter return.
        release.complete(Unit)
        first.await(); second.await(); waiter.await()
        assertEquals(1, runs)
        assertEquals(InitializationState.INITIALIZED, state.value)
    }
}
