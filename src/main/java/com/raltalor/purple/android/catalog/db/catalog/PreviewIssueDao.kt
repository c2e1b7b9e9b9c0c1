/*
 * Stores preview issues with Room and reads them back with their related rows. A write saves the
 * publication, the previewed issue, the preview row and its contents in one transaction. Parents
 * are written before children, so the foreign keys from the preview row to its issue and
 * publication, and from contents to the preview, always find their rows. Lookups come in blocking
 * and suspending forms, and the suspending forms run the blocking query on the IO dispatcher.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Dao
abstract class PreviewIssueDao {

    /**
     * Inserts the preview issue row, or updates the stored row in place, so its contents are kept.
     */
    @Upsert
    abstract fun upsert(previewIssue: PreviewIssueEntity)

    @Upsert
    protected abstract fun upsertPublication(publication: PublicationEntity)

    @Upsert
    protected abstract fun upsertIssue(issue: IssueEntity)

    @Upsert
    protected abstract fun upsertContents(contents: List<ContentEntity>)

    @Query("DELETE FROM issue_contents WHERE previewIssueId = :previewIssueId AND uri NOT IN (:uris)")
    protected abstract fun deleteContentsExcept(previewIssueId: String, uris: List<String>)

    /**
     * Stores the preview issue with the publication and row of the issue it previews, and its own
     * contents. The issue's contents are left as stored. Stored contents of the preview issue whose
     * uri it no longer lists are deleted.
     */
    @Transaction
    open fun insert(previewIssue: PreviewIssue) {
        // Publication and issue are written first because preview_issues has a foreign key to each
        // of them.
        upsertPublication(previewIssue.issue.publication)
        upsertIssue(previewIssue.issue.entity)
        upsert(previewIssue.entity)
        deleteContentsExcept(previewIssue.id, previewIssue.contents.map { it.uri })
        upsertContents(previewIssue.contents)
    }

    /**
     * Each preview is stored by the single-preview insert inside one outer transaction, so a
     * failure partway through rolls back the whole list. An empty list writes nothing.
     */
    @Transaction
    open fun insert(previewIssues: List<PreviewIssue>) {
        for (previewIssue in previewIssues) {
            insert(previewIssue)
        }
    }

    @Transaction
    @Query("SELECT * FROM preview_issues WHERE id = :id")
    abstract fun getById(id: String): PreviewIssue?

    @Transaction
    @Query("SELECT * FROM preview_issues WHERE id IN (:ids)")
    abstract fun getByIds(ids: List<String>): List<PreviewIssue>

    @Transaction
    @Query("SELECT * FROM preview_issues")
    protected abstract fun getAllBlocking(): List<PreviewIssue>

    /**
     * An id that is not stored matches no row and changes nothing.
     */
    @Query("DELETE FROM preview_issues WHERE id = :previewIssueId")
    protected abstract fun deleteBlocking(previewIssueId: String)

    /*
     * The suspending lookups run the queries above on the IO dispatcher, as in IssueDao.
     */

    suspend fun findById(id: String): PreviewIssue? = withContext(Dispatchers.IO) { getById(id) }

    /**
     * Blocking variant of [findById] for callers outside a coroutine.
     */
    fun findCachedById(id: String): PreviewIssue? = getById(id)

    /**
     * Wraps the protected blocking query, so callers on the main thread don't run it there.
     */
    suspend fun getAll(): List<PreviewIssue> = withContext(Dispatchers.IO) { getAllBlocking() }

    /**
     * Deletes the preview issue and its contents (ON DELETE CASCADE); the issue stays.
     */
    suspend fun delete(previewIssueId: String) = withContext(Dispatchers.IO) { deleteBlocking(previewIssueId) }
}
