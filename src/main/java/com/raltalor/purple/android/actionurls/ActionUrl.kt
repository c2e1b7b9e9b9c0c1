package com.raltalor.purple.android.actionurls

import android.net.Uri

/**
 * Simple class for ActionUrls.
 *
 * [actionUri] is the URI of the action.
 * [parameters]: optional, name/value pairs belonging to the action
 *
 * [originalUrl] optional - in case this [ActionUrl] was created from another one
 */
data class ActionUrl @JvmOverloads constructor(
    val actionUri: Uri,
    val parameters: Map<String, String> = emptyMap(),
    val originalUrl: ActionUrl? = null
)
