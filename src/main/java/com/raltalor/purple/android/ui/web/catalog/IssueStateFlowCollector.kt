/*
 * Converts each issue status to a CatalogIssueState with toIssueState, tagged with the fixed
 * issueId, and passes it downstream.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.catalog.graphql.toIssueState
import core.ContentStatus as IssueResult
import kotlinx.coroutines.flow.FlowCollector
import app.catalog.model.CatalogIssueState

class IssueStateFlowCollector(
    private val collector: FlowCollector<CatalogIssueState>,
    private val issueId: String
) : FlowCollector<IssueResult> {

    /**
     * Emission is one-to-one and in order; the downstream emit suspends this call, so the source
     * waits until each state is taken.
     */
    override suspend fun emit(value: IssueResult) {
        collector.emit(value.toIssueState(issueId))
    }
}
