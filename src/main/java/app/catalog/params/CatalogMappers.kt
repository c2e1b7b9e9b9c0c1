/*
 * Converts catalog database Issue and PreviewIssue rows into the same-named params models, adding
 * a CatalogIssueState given by the caller.
 */
package app.catalog.params

import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import app.catalog.model.CatalogIssueState

/**
 * The fully qualified name is needed because the imported database Issue has the same simple name.
 */
internal fun Issue.toIssue(state: CatalogIssueState) =
    app.catalog.params.Issue(id, version, title, isbn, state)

internal fun PreviewIssue.toPreviewIssue(previewIssueState: CatalogIssueState) =
    app.catalog.params.PreviewIssue(id, version, title, isbn, previewIssueState)
