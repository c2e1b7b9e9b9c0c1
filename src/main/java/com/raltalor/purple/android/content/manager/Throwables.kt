/*
 * Walks the cause chain to its last link; the self-cause check stops a throwable that names itself
 * as cause.
 */
package com.raltalor.purple.android.content.manager

/**
 * The innermost cause of this throwable, i.e. the failure that the wrapping exceptions report.
 */
fun Throwable.unwrapCause(): Throwable {
    var current = this
    while (true) {
        val cause = current.cause
        if (cause == null || cause === current) {
            return current
        }
        current = cause
    }
}
