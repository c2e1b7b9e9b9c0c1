package com.raltalor.purple.android.content

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Initialization progress of a component that initializes itself once, on first use.
 */
enum class InitializationState {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED,
}

internal suspend fun MutableStateFlow<InitializationState>.initialize(initMutex: Mutex, initBlock: suspend () -> Unit) {
    // Double-checked init: the unlocked read skips the mutex once initialized, and the second
    // check under the lock stops two callers from both running initBlock.
    when (value) {
        InitializationState.UNINITIALIZED -> {
            initMutex.withLock {
                when (value) {
                    InitializationState.UNINITIALIZED -> {
                        // Set before initBlock so callers arriving without the lock wait instead
                        // of queuing on the mutex; if initBlock throws, the state returns to
                        // UNINITIALIZED so a later call can try again.
                        value = InitializationState.INITIALIZING
                        try {
                            initBlock()
                        } catch (e: Throwable) {
                            value = InitializationState.UNINITIALIZED
                            throw e
                        }
                        value = InitializationState.INITIALIZED
                    }
                    InitializationState.INITIALIZING -> waitForInit()
                    else -> Unit
                }
            }
        }
        InitializationState.INITIALIZING -> {
            first { it != InitializationState.INITIALIZING }
            initialize(initMutex, initBlock)
        }
        InitializationState.INITIALIZED -> Unit
    }
}

/**
 * Suspends until the state becomes INITIALIZED; returns at once if it already is, since a
 * StateFlow replays its current value.
 */
internal suspend fun MutableStateFlow<InitializationState>.waitForInit() {
    filter { it == InitializationState.INITIALIZED }.take(1).collect()
}
