/*
 * Returns a fixed message for a missing issue id list when invoked.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object PauseDownloadsIssueIdsLambda : () -> String {
    override fun invoke(): String = "No issueIds provided"
}
