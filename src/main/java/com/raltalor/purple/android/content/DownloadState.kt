/*
 * The steps before completion; a complete package has no value here.
 */
package com.raltalor.purple.android.content

/**
 * Download step of a content package that is not complete yet.
 */
enum class DownloadState {
    NONE,
    QUEUED,
    DOWNLOADING,
}
