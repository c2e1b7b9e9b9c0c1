/*
 * Returns a fixed message for a missing or invalid single issue id when invoked.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object StartDownloadIssueIdLambda : () -> String {
    override fun invoke(): String = "No valid issueId provided"
}
