/*
 * Builds a delete error result for the given issue id, always with the NOT_FOUND error kind.
 */
package com.raltalor.purple.android.ui.web.catalog

import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface.DeleteResult as DeleteIssueResult

internal suspend fun CatalogJavaScriptInterface.deleteIssueErrorResult(issueId: String): DeleteIssueResult.Error =
  DeleteIssueResult.Error(issueId, DeleteIssueError.NOT_FOUND)
