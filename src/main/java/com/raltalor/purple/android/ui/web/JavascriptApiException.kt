package com.raltalor.purple.android.ui.web

/**
 * An error the web page is told about: [code] names the kind of failure (such as NOT_FOUND or
 * NETWORK) and [message] says what went wrong.
 */
class JavascriptApiException(
    val code: String,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
