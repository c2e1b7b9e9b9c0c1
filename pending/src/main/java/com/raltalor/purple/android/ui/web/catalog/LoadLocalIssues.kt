package com.raltalor.purple.android.ui.web.catalog

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.catalog.params.LocalIssues
import params.toIssue
import params.toPreviewIssue

internal suspend fun loadLocalIssues(cjsi: CatalogJavaScriptInterface): LocalIssues =
    coroutineScope {
        // Both lists are loaded concurrently and awaited in order.
        val issuesDeferred = async(cjsi.dispatcherProvider.dispatcher) {
            // Each issue is paired with its current state so the result carries both.
            cjsi.repository.getIssues().map {
                toIssue(it, cjsi.getIssueStateOfIssue(it))
            }
        }
        val previewIssuesDeferred = async(cjsi.dispatcherProvider.dispatcher) {
            cjsi.repository.getPreviewIssues().map {
                toPreviewIssue(it, cjsi.getIssueStateOfPreview(it))
            }
        }

        // Awaiting in this order still lets both loads run in parallel; a failure in either
        // cancels the other and is thrown here.
        LocalIssues(
            issuesDeferred.await(),
            previewIssuesDeferred.await(),
        )
    }
