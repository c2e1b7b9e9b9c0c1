/*
 * Deletes a found issue through the kiosk manager, removes its stored content by id, and returns a
 * Deleted result for that id.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface.DeleteResult as DeleteIssueResult
import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface.IssueLookupResult.Found

internal suspend fun CatalogJavaScriptInterface.deleteIssueDeletedResult(
    issueLookup: Found,
    issueId: String,
): DeleteIssueResult.Deleted {
    kioskManager.deleteIssue(issueLookup.issue)
    repository.deleteIssueContent(issueId)
    // Only preview issues also lose their stored metadata; other issues keep it.
    if (issueLookup.issue is PreviewIssue) repository.deleteIssueMetadata(issueId)
    return DeleteIssueResult.Deleted(issueId)
}
