/*
 * Maps a flow of issue statuses to catalog issue states for a single issue; collection delegates
 * to the source through an IssueStateFlowCollector that converts each value.
 */
package com.raltalor.purple.android.ui.web.catalog

import core.ContentStatus as IssueResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.catalog.model.CatalogIssueState

class IssueStateFlow(
    private val source: Flow<IssueResult>,
    private val issueId: String
) : Flow<CatalogIssueState> {

    /**
     * The same issueId is applied to every value the source emits.
     */
    override suspend fun collect(collector: FlowCollector<CatalogIssueState>) {
        source.collect(IssueStateFlowCollector(collector, issueId))
    }
}
