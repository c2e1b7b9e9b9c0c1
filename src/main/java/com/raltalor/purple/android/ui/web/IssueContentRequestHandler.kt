/*
 * Maps addresses built by createUri back to downloaded files. handleRequest accepts a request only
 * when ContentHosts finds a content id for its host. It then builds the IssueFileProvider address
 * for the same host and path and streams that file with the type the content resolver reports.
 */
package com.raltalor.purple.android.ui.web

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import com.raltalor.purple.android.presenter.storytelling.ContentHosts
import com.raltalor.purple.android.presenter.storytelling.IssueFileProvider
import java.io.FileNotFoundException

/**
 * The web addresses of the files of an issue's content: each content has a host of its own. A web
 * view gets these files from the downloaded content, not from the network.
 */
object IssueContentRequestHandler {

    /**
     * The address of file [path] of the content served under [host].
     */
    fun createUri(host: String, path: String): Uri =
        Uri.Builder().scheme("https").authority(host).appendEncodedPath(path).build()

    /**
     * The downloaded file that [uri] addresses (not found when the content has no such file); null
     * when [uri] is no content's address.
     */
    fun handleRequest(context: Context, uri: Uri): WebResourceResponse? {
        // Any other host, or a URI with no host, returns null and leaves the request to the
        // caller.
        val host = uri.host?.takeIf { ContentHosts.contentIdOf(it) != null } ?: return null
        // The leading slash is dropped and the path stays encoded, matching createUri's
        // appendEncodedPath; e.g. /pages/1.html becomes pages/1.html.
        val file = IssueFileProvider.createUri(context, host, uri.encodedPath.orEmpty().trimStart('/'))
        return try {
            // A missing file makes openInputStream throw FileNotFoundException, which gives a 404
            // response with no body instead.
            WebResourceResponse(context.contentResolver.getType(file), null, context.contentResolver.openInputStream(file))
        } catch (notFound: FileNotFoundException) {
            WebResourceResponse(null, null, 404, "Not Found", null, null)
        }
    }
}
