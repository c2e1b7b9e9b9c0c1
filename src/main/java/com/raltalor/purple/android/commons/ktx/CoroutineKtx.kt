package com.raltalor.purple.android.commons.ktx

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.debounce as flowDebounce

/**
 * Creates a scope whose coroutines are children of [job] and run on [dispatcher]. Cancelling
 * [job] cancels them all.
 */
fun createScope(job: Job, dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(job + dispatcher)

/**
 * Same as [createScope].
 */
fun createCoroutineScope(job: Job, dispatcher: CoroutineDispatcher): CoroutineScope = createScope(job, dispatcher)

/**
 * Returns [scope] with its coroutines named [name], which shows in thread names and logs.
 */
fun withCoroutineName(scope: CoroutineScope, name: String): CoroutineScope = scope + CoroutineName(name)

/**
 * Emits a value only when no newer value follows within [timeoutMillis]; the latest value is always
 * emitted. Callers need no opt-in to the preview API of kotlinx.coroutines.
 */
@OptIn(FlowPreview::class)
fun <T> Flow<T>.debounce(timeoutMillis: Long): Flow<T> = flowDebounce(timeoutMillis)
