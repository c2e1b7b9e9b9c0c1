/*
 * Combines a preview issue row with the full issue it belongs to and the preview's own content
 * rows. Titles and names come from the full issue, while id and version come from the preview row.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Embedded
import androidx.room.Relation
import app.issue.ContentIssue

/**
 * A stored preview issue with the full issue it previews and its own contents, as read and written
 * by [PreviewIssueDao].
 */
data class PreviewIssue(
    @Embedded val entity: PreviewIssueEntity,
    @Relation(parentColumn = "issueId", entityColumn = "id", entity = IssueEntity::class)
    val issue: Issue,
    @Relation(parentColumn = "id", entityColumn = "previewIssueId")
    val contents: List<ContentEntity>
) : ContentIssue {
    override val id: String get() = entity.id

    override val contentName: String get() = issue.contentName

    /**
     * This is the preview row's own version, which can differ from issue.version.
     */
    val version: Int get() = entity.version

    /** Title of the full issue. */
    val title: String get() = issue.title

    /** External id of the full issue (see [Issue.isbn]). */
    val isbn: String? get() = issue.isbn
}
