/*
 * Forwards only the first element of each emitted list to the wrapped collector.
 */
package com.raltalor.purple.android.ui.web.catalog

import core.ContentStatus as IssueResult
import kotlinx.coroutines.flow.FlowCollector

class FirstIssueFlowCollector(private val collector: FlowCollector<IssueResult>) : FlowCollector<List<IssueResult>> {

    override suspend fun emit(value: List<IssueResult>) {
        // An empty list emits nothing rather than failing, so [a, b] passes a downstream while []
        // is skipped.
        value.firstOrNull()?.let { collector.emit(it) }
    }
}
