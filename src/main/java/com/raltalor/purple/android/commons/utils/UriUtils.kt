/*
 * Tells web URIs apart by their scheme, http or https in any case; a URI without a scheme gives
 * false.
 */
package com.raltalor.purple.android.commons.utils

import android.net.Uri

object UriUtils {

    /**
     * Whether [uri] is a web page's address (http or https).
     */
    fun isWebUri(uri: Uri): Boolean = uri.scheme.equals("http", true) || uri.scheme.equals("https", true)
}
