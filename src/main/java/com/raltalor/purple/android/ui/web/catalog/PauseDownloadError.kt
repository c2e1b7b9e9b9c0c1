/*
 * Names the one reason pausing a download fails: the issue is unknown.
 */
package com.raltalor.purple.android.ui.web.catalog

/**
 * Why the download of an issue could not be paused; sent to the web catalog by name.
 */
enum class PauseDownloadError {
    NOT_FOUND,
}
