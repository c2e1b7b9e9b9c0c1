/*
 * Room queries behind the bookmark manager. getAll and isBookmarked return Flows that Room re-runs
 * whenever the bookmarks table changes. insert and delete are blocking calls, which the manager
 * makes on the I/O dispatcher.
 */
package com.raltalor.purple.android.bookmarks

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarkDao {

    /**
     * id breaks ties between bookmarks made in the same millisecond, putting the later row first.
     */
    @Query("SELECT * FROM bookmarks ORDER BY created DESC, id DESC")
    fun getAll(): Flow<List<Bookmark>>

    @Query("SELECT EXISTS(SELECT 1 FROM bookmarks WHERE issue_id = :issueId AND content_id = :contentId)")
    fun isBookmarked(issueId: String, contentId: String): Flow<Boolean>

    /**
     * Stores [bookmark]; an earlier bookmark of the same page is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookmark: Bookmark): Long

    /**
     * Returns the number of rows removed, which is 0 when the page was not bookmarked.
     */
    @Query("DELETE FROM bookmarks WHERE issue_id = :issueId AND content_id = :contentId")
    fun delete(issueId: String, contentId: String): Int
}
