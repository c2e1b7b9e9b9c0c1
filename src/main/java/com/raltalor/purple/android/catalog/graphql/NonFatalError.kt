/*
 * Exception that carries a string code next to the usual optional message and cause.
 */
package com.raltalor.purple.android.catalog.graphql

class NonFatalError(val code: String, message: String? = null, cause: Throwable? = null) : Exception(
    message,
    cause
)
