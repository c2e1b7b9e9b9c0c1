/*
 * Stores and loads issues together with their publication and contents. insert upserts the parent
 * rows before the child rows, prunes contents the issue no longer lists, and runs the whole
 * sequence in one transaction. The relation queries are also marked @Transaction, so an issue and
 * the extra rows Room loads for it come from one state. The suspending lookups wrap the blocking
 * queries in withContext(Dispatchers.IO), while findCachedById runs on the calling thread.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Dao
abstract class IssueDao {

    /**
     * Inserts the issue row, or updates the stored row in place, so its preview issues and
     * contents are kept.
     */
    @Upsert
    abstract fun upsert(issue: IssueEntity)

    @Upsert
    protected abstract fun upsertPublication(publication: PublicationEntity)

    @Upsert
    protected abstract fun upsertContents(contents: List<ContentEntity>)

    @Query("DELETE FROM issue_contents WHERE issueId = :issueId AND uri NOT IN (:uris)")
    protected abstract fun deleteContentsExcept(issueId: String, uris: List<String>)

    /**
     * Stores the issue with its publication and contents. Stored contents of the issue whose uri
     * the issue no longer lists are deleted; the others are overwritten.
     */
    @Transaction
    open fun insert(issue: Issue) {
        // The order follows the foreign keys: the publication has to exist before the issue, and
        // the issue before its contents.
        upsertPublication(issue.publication)
        upsert(issue.entity)
        // This runs before the content upsert, so only uris missing from the new list are removed.
        // For example, with stored a, b, c and new b, d, rows a and c are deleted, b is
        // overwritten and d is inserted. With an empty list, SQLite's NOT IN () matches every row,
        // so all of the issue's stored contents go.
        deleteContentsExcept(issue.id, issue.contents.map { it.uri })
        upsertContents(issue.contents)
    }

    /**
     * One transaction covers the whole list, so if any insert fails, none of the issues is stored.
     */
    @Transaction
    open fun insert(issues: List<Issue>) {
        for (issue in issues) {
            insert(issue)
        }
    }

    @Transaction
    @Query("SELECT * FROM issues WHERE id = :id")
    abstract fun getById(id: String): Issue?

    @Transaction
    @Query("SELECT * FROM issues WHERE id IN (:ids)")
    abstract fun getByIds(ids: List<String>): List<Issue>

    /**
     * alias and externalId carry no unique index, so several issues can match. In that case Room
     * returns the first row the query yields.
     */
    @Transaction
    @Query("SELECT * FROM issues WHERE alias = :alias")
    protected abstract fun getByAlias(alias: String): Issue?

    @Transaction
    @Query("SELECT * FROM issues WHERE externalId = :externalId")
    protected abstract fun getByExternalId(externalId: String): Issue?

    @Transaction
    @Query("SELECT * FROM issues")
    protected abstract fun getAllBlocking(): List<Issue>

    @Query("DELETE FROM issues WHERE id = :issueId")
    protected abstract fun deleteBlocking(issueId: String)

    /*
     * The suspending lookups run the queries above on the IO dispatcher. (Room 2.6.1's processor
     * cannot read the Kotlin 2.1 metadata of kotlin.coroutines.Continuation, so it is given no
     * suspend functions.)
     */

    suspend fun findById(id: String): Issue? = withContext(Dispatchers.IO) { getById(id) }

    suspend fun findByAlias(alias: String): Issue? = withContext(Dispatchers.IO) { getByAlias(alias) }

    suspend fun findByExternalId(externalId: String): Issue? =
        withContext(Dispatchers.IO) { getByExternalId(externalId) }

    /**
     * Blocking variant of [findById] for callers outside a coroutine.
     */
    fun findCachedById(id: String): Issue? = getById(id)

    /**
     * Loads every stored issue with its publication and contents, and returns an empty list when
     * none are stored.
     */
    suspend fun getAll(): List<Issue> = withContext(Dispatchers.IO) { getAllBlocking() }

    /**
     * Deletes the issue; its preview issues and all their contents go with it (ON DELETE CASCADE).
     */
    suspend fun delete(issueId: String) = withContext(Dispatchers.IO) { deleteBlocking(issueId) }
}
