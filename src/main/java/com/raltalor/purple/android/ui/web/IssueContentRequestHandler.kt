package com.raltalor.purple.android.ui.web

import android.net.Uri

/**
 * The web addresses of the files of an issue's content: each content has a host of its own.
 */
object IssueContentRequestHandler {

    /**
     * The address of file [path] of the content served under [host].
     */
    fun createUri(host: String, path: String): Uri =
        Uri.Builder().scheme("https").authority(host).appendEncodedPath(path).build()
}
