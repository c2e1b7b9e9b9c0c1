/*
 * Gathers stored regular and preview issues, each converted together with its current state, into
 * one LocalIssues result. Both reads run as children of this coroutine scope, so a failure in
 * either cancels the other.
 */
package com.raltalor.purple.android.ui.web.catalog

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.catalog.params.LocalIssues
import app.catalog.params.toIssue
import app.catalog.params.toPreviewIssue

internal suspend fun loadLocalIssues(cjsi: CatalogJavaScriptInterface): LocalIssues =
    coroutineScope {
        // Both lists are loaded concurrently and awaited in order.
        val issuesDeferred = async(cjsi.dispatcherProvider.io) {
            cjsi.repository.getIssues().map {
                // with(cjsi) puts the interface in scope for the getIssueState call.
                it.toIssue(with(cjsi) { it.getIssueState() })
            }
        }
        val previewIssuesDeferred = async(cjsi.dispatcherProvider.io) {
            cjsi.repository.getPreviewIssues().map {
                it.toPreviewIssue(with(cjsi) { it.getIssueState() })
            }
        }

        LocalIssues(
            issuesDeferred.await(),
            previewIssuesDeferred.await(),
        )
    }
