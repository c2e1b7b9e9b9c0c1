package com.raltalor.purple.android.actionurls

import android.net.Uri

/**
 * Translate a resource://dynamic-url link to a purple://app/resource/dynamic URL
 */
internal fun Uri.toAppResourceUrl(): Uri {
    // Any other scheme or host throws IllegalArgumentException before anything is built.
    require(scheme == "resource") { "This only works with resource://dynamic-URLs, got: $this" }
    require(host == "dynamic") { "This only works with resource://dynamic-URLs" }

    return Uri.parse("purple://app/resource/dynamic").buildUpon()
        .appendEncodedPath(encodedPath)
        .encodedQuery(encodedQuery)
        .encodedFragment(encodedFragment)
        .build()
}
