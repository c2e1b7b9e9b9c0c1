/*
 * Maps one downloadable file or bundle of an issue or preview issue to a database row, keyed by
 * its uri.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of the issue_contents table (added by [Version_2_3_AddIssueContents]): one downloadable
 * content of an issue version, or of a preview issue. A row belongs to an issue ([issueId] set) or
 * to a preview issue ([previewIssueId] set) and is deleted with it.
 */
@Entity(
    tableName = "issue_contents",
    foreignKeys = [
        ForeignKey(
            entity = IssueEntity::class,
            parentColumns = ["id"],
            childColumns = ["issueId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = PreviewIssueEntity::class,
            parentColumns = ["id"],
            childColumns = ["previewIssueId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("issueId"), Index("previewIssueId")]
)
/**
 * uri is the primary key across the whole table. An issue and a preview that list the same uri
 * therefore share one row, and the later upsert sets its owner columns. A foreign key is only
 * checked when its column is non-null. Both owner columns are indexed, so the cascades and
 * ContentDao's findBy queries find their rows without scanning the table.
 */
data class ContentEntity(
    @PrimaryKey val uri: String,
    val size: Long,
    val hash: String?,
    val mediatype: String?,
    val contentType: CatalogIssueContentType,
    val issueId: String?,
    val previewIssueId: String?,
    val issueVersion: Int
)
