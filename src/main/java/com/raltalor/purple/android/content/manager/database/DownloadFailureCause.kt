/*
 * Names the three reasons recorded for a failed package download.
 */
package com.raltalor.purple.android.content.manager.database

/**
 * Why the download of a content package failed.
 */
enum class DownloadFailureCause {
    NETWORK,
    NOT_ENOUGH_SPACE,
    UNKNOWN,
}
