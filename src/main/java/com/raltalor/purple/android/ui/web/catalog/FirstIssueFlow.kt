/*
 * Wraps a flow of issue-status lists so that collecting it yields only the first element of each
 * list, through FirstIssueFlowCollector.
 */
package com.raltalor.purple.android.ui.web.catalog

import core.ContentStatus as IssueResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstIssueFlow(private val source: Flow<List<IssueResult>>) : Flow<IssueResult> {

    /**
     * Each collect call collects the source again with a new wrapping collector.
     */
    override suspend fun collect(collector: FlowCollector<IssueResult>) {
        source.collect(FirstIssueFlowCollector(collector))
    }
}
