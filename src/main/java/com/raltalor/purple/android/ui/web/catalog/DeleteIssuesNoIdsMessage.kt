/*
 * Holds a lambda that returns the same fixed message string on every call.
 */
package com.raltalor.purple.android.ui.web.catalog

internal val DeleteIssuesNoIdsMessage = { "No issueIds provided" }
