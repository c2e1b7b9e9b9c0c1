/*
 * Parses the receiver string as a Uri and wraps it in an ActionUrl.
 */
package com.raltalor.purple.android.actionurls

import android.net.Uri

fun String.parseActionUrl(
    parameters: Map<String, String> = emptyMap(),
    originalUrl: ActionUrl? = null
): ActionUrl = ActionUrl(Uri.parse(this), parameters, originalUrl)
