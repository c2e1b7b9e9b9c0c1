/*
 * Logs a throwable through the catalog interface's logger and emits nothing to the receiving
 * collector.
 */
package com.raltalor.purple.android.ui.web.catalog

import kotlinx.coroutines.flow.FlowCollector

internal class InvalidationErrorHandler {
    suspend fun FlowCollector<Unit>.handle(cause: Throwable) {
        CatalogJavaScriptInterface.logger.error(cause) { "Error: $cause" }
    }
}
