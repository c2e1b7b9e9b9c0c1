/*
 * Turns a content item's indexing state into the catalog's CatalogIssueState. The update flag is
 * carried into every case, and the progress, active flag and error are chosen per state.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.CatalogIssueState
import app.content.IndexingState
import com.raltalor.purple.android.content.DownloadState
import core.ContentStatus

/**
 * The catalog's view of the issue [issueId] from the status of its content on this device: no
 * status means the issue is not installed; a ready package is installed; a package being indexed,
 * downloaded, paused, stopped or failed is partially installed, with its progress and, after a
 * failure, the cause.
 */
fun ContentStatus?.toIssueState(issueId: String): CatalogIssueState {
    // A null status counts as no update available.
    val updateAvailable = this?.updateAvailable ?: false
    // The when covers every IndexingState. The fourth argument is true only for an Indexing state
    // with a queued download, or an Incomplete state that is not paused and whose download state
    // is not NONE. Failure causes are converted by name through valueOf, and a failed index with
    // no cause becomes UNKNOWN.
    return when (val state = this?.state) {
        // Idle and Unknown are reported exactly like having no status at all: not installed, with
        // progress 0.
        null, IndexingState.Idle, IndexingState.Unknown ->
            CatalogIssueState(issueId, CatalogIssueInstallState.NOT_INSTALLED, updateAvailable, false, 0, null)
        // Ready always reports progress 100.
        IndexingState.Ready ->
            CatalogIssueState(issueId, CatalogIssueInstallState.INSTALLED, updateAvailable, false, 100, null)
        // Stopped is partially installed with progress 0 and no error, even though some content
        // may exist.
        IndexingState.Stopped ->
            CatalogIssueState(issueId, CatalogIssueInstallState.PARTIALLY_INSTALLED, updateAvailable, false, 0, null)
        is IndexingState.Indexing ->
            CatalogIssueState(issueId, CatalogIssueInstallState.PARTIALLY_INSTALLED, updateAvailable, state.downloadQueued, 0, null)
        is IndexingState.Incomplete -> CatalogIssueState(
            issueId,
            CatalogIssueInstallState.PARTIALLY_INSTALLED,
            updateAvailable,
            !state.paused && state.downloadState != DownloadState.NONE,
            state.progress,
            state.failureCause?.let { CatalogIssueStateError.valueOf(it.name) }
        )
        is IndexingState.IndexingFailed -> CatalogIssueState(
            issueId,
            CatalogIssueInstallState.PARTIALLY_INSTALLED,
            updateAvailable,
            false,
            0,
            CatalogIssueStateError.valueOf((state.failureCause?.name ?: CatalogIssueStateError.UNKNOWN.name))
        )
    }
}
