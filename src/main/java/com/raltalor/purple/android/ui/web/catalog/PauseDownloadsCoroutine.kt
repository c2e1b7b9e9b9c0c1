/*
 * Pauses downloads for the given issue ids and maps each id to a pause state. Ids are resolved one
 * after another, with a full issue tried before a preview. Each found or missing lookup then runs
 * in its own async child of the receiver scope. After all of them finish, null results are dropped
 * and the rest are keyed by issue id.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.params.PauseDownloadsResult
import app.catalog.params.PauseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.pauseDownloadsCoroutine(
    jsInterface: CatalogJavaScriptInterface,
    issueIds: List<String>
): PauseDownloadsResult {
    // An empty list gives an empty map, and a repeated id keeps only its last result.
    val paused = issueIds.map {
        val issue = jsInterface.repository.getIssueById(it)
        if (issue != null) {
            CatalogJavaScriptInterface.IssueLookupResult.Found(it, issue)
        } else {
            // The preview is queried only when no full issue matches the id.
            val preview = jsInterface.repository.getPreviewIssueById(it)
            if (preview != null) {
                CatalogJavaScriptInterface.IssueLookupResult.Found(it, preview)
            } else {
                CatalogJavaScriptInterface.IssueLookupResult.NotFound(it)
            }
        }
    }.map { issueLookup ->
        when (issueLookup) {
            is CatalogJavaScriptInterface.IssueLookupResult.Found -> async { jsInterface.pauseDownload(issueLookup) }
            is CatalogJavaScriptInterface.IssueLookupResult.NotFound -> async { notFoundPauseResult(issueLookup.issueId) }
        }
    }.awaitAll().filterNotNull().associate { pauseResult ->
        pauseResult.issueId to when (pauseResult) {
            is CatalogJavaScriptInterface.PauseResult.DownloadPaused -> PauseState(paused = true)
            is CatalogJavaScriptInterface.PauseResult.Error -> PauseState(paused = false, errorCode = pauseResult.errorCode)
        }
    }
    return PauseDownloadsResult(paused)
}
