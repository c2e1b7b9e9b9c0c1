/*
 * Returns a fixed message for missing or invalid issue ids when invoked.
 */
package com.raltalor.purple.android.ui.web.catalog

internal object SyncLocalIssuesIssueIdsLambda : () -> String {
    override fun invoke(): String = "No valid issueIds provided"
}
