/*
 * Joins an issue row with its publication and contents into the ContentIssue that callers read. It
 * also exposes the row's columns as read-only properties and holds an optional preview that is
 * never stored.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import app.issue.ContentIssue

/**
 * A stored issue with its publication and its contents, as read and written by [IssueDao].
 */
data class Issue(
    @Embedded val entity: IssueEntity,
    @Relation(parentColumn = "publicationId", entityColumn = "id")
    val publication: PublicationEntity,
    @Relation(parentColumn = "id", entityColumn = "issueId")
    val contents: List<ContentEntity>
) : ContentIssue {
    /**
     * The preview of the issue as the catalog lists it; not stored with the issue row.
     */
    @Ignore
    private var previewIssue: PreviewIssue? = null

    val preview: PreviewIssue? get() = previewIssue

    fun setPreview(preview: PreviewIssue?) {
        previewIssue = preview
    }

    /**
     * True once the publication date has been reached.
     */
    val isPublished: Boolean get() = entity.publicationDate <= System.currentTimeMillis()

    override val id: String get() = entity.id

    override val contentName: String get() = entity.name

    val version: Int get() = entity.version

    val alias: String? get() = entity.alias

    /** The issue's name, shown as its title. */
    val title: String get() = entity.name

    /** The id under which the publisher lists the issue outside the catalog (such as its ISBN). */
    val externalId: String? get() = entity.externalId

    /**
     * Returns the same value as externalId, under the name that PreviewIssue.isbn reads.
     */
    val isbn: String? get() = externalId

    val isPurchased: Boolean get() = entity.isPurchased
}
