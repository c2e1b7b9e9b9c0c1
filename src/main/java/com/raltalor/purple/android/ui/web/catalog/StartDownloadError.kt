/*
 * Names three ways starting a download fails: unknown issue, payment needed, other.
 */
package com.raltalor.purple.android.ui.web.catalog

/**
 * Why the download of an issue could not be started; sent to the web catalog by name.
 */
enum class StartDownloadError {
    NOT_FOUND,
    PAYMENT_REQUIRED,
    UNKNOWN,
}
