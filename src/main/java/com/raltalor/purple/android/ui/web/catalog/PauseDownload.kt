package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface.IssueLookupResult
import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface.PauseResult as PauseDownloadResult

suspend fun CatalogJavaScriptInterface.pauseDownload(lookup: IssueLookupResult): PauseDownloadResult.DownloadPaused {
    // The cast throws ClassCastException for anything but Found, so callers must check the lookup
    // first.
    issueContentManager.pauseDownload((lookup as IssueLookupResult.Found).issue)
    return PauseDownloadResult.DownloadPaused(lookup.issueId)
}

/**
 * Error result for when no issue matches issueId.
 */
suspend fun notFoundPauseResult(issueId: String): PauseDownloadResult.Error {
    return PauseDownloadResult.Error(issueId, PauseDownloadError.NOT_FOUND)
}
