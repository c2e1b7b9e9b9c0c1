/*
 * Interface the reader uses for bookmarks: reads come as Flows that follow the stored data, and
 * writes are suspend calls. contentIdOf fixes how a page is keyed, so that add, remove and
 * isBookmarked agree on the key.
 */
package com.raltalor.purple.android.bookmarks

import android.graphics.Bitmap
import app.issue.ContentIssue
import com.raltalor.purple.android.commons.bundle.Content
import kotlinx.coroutines.flow.Flow

/**
 * The reader's bookmarks of issue pages, kept across app starts.
 */
interface BookmarkManager {

    /**
     * All bookmarks, the newest first; emits again on each change.
     */
    val bookmarks: Flow<List<Bookmark>>

    /**
     * Whether the page [contentId] (see [contentIdOf]) of issue [issueId] is bookmarked; emits
     * again on each change.
     */
    fun isBookmarked(issueId: String, contentId: String): Flow<Boolean>

    /**
     * Bookmarks page [content] of [issue] with the page's [thumbnail] and the reader's [state],
     * replacing an earlier bookmark of that page.
     */
    suspend fun addBookmark(issue: ContentIssue, content: Content, thumbnail: Bitmap?, state: ByteArray?): Bookmark

    /**
     * Removes the bookmark of page [contentId] of issue [issueId], if there is one.
     */
    suspend fun removeBookmark(issueId: String, contentId: String)

    /**
     * Callers must build contentId with contentIdOf, as addBookmark does; e.g. a page with no id
     * at index 7 is stored as "7", and any other value passed to isBookmarked or removeBookmark
     * finds nothing.
     */
    companion object {
        /**
         * The id under which a page is bookmarked: its id, or its index when it has none.
         */
        fun contentIdOf(content: Content): String = content.id ?: content.pageIndex.toString()
    }
}
