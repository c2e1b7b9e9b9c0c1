/*
 * Defines the stored preview issue row and ties it to the issue it previews and to that issue's
 * publication.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of the preview_issues table (schema of [Version_1_2_AddOnDeleteCascade]). Deleting the
 * issue or the publication deletes the preview issue.
 */
@Entity(
    tableName = "preview_issues",
    foreignKeys = [
        ForeignKey(
            entity = IssueEntity::class,
            parentColumns = ["id"],
            childColumns = ["issueId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = PublicationEntity::class,
            parentColumns = ["id"],
            childColumns = ["publicationId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("issueId"), Index("publicationId")]
)
/**
 * Both foreign key columns are indexed, so cascading deletes from issues or publications find the
 * dependent preview rows without scanning the whole table.
 */
data class PreviewIssueEntity(
    @PrimaryKey val id: String,
    val version: Int,
    val contentLength: Long,
    val issueId: String,
    val publicationId: String
)
