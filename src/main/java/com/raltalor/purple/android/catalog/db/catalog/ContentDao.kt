/*
 * Reads, writes and deletes issue_contents rows, selecting them by owning issue or by owning
 * preview issue.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface ContentDao {

    /**
     * Inserts the content, or updates the stored row with the same uri.
     */
    @Upsert
    fun upsert(content: ContentEntity)

    /**
     * Returns an empty list when the issue has no stored contents. Rows owned only by a preview
     * issue are not included.
     */
    @Query("SELECT * FROM issue_contents WHERE issueId = :issueId")
    fun findByIssueId(issueId: String): List<ContentEntity>

    @Query("SELECT * FROM issue_contents WHERE previewIssueId = :previewIssueId")
    fun findByPreviewIssueId(previewIssueId: String): List<ContentEntity>

    /**
     * Deletes by the uri primary key. Entities in the list that are no longer stored are passed
     * over.
     */
    @Delete
    fun delete(contents: List<ContentEntity>)
}
