/*
 * Implements BookmarkManager on the Room DAO and reports each change to the TrackingManager. Reads
 * pass the DAO's Flows straight through. addBookmark and removeBookmark build or delete rows on
 * the I/O dispatcher. An event is tracked only after the database call has returned.
 */
package com.raltalor.purple.android.bookmarks

import android.app.Application
import android.graphics.Bitmap
import app.issue.ContentIssue
import com.raltalor.purple.android.bookmarks.BookmarkManager.Companion.contentIdOf
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import dispatchers.DispatcherProvider
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The bookmarks kept in the [BookmarkDatabase]; adding and removing one is tracked.
 */
class PurpleBookmarkManager(
    @Suppress("unused") application: Application,
    bookmarkDatabase: BookmarkDatabase,
    private val trackingManager: TrackingManager,
    private val dispatcherProvider: DispatcherProvider,
) : BookmarkManager {

    private val dao = bookmarkDatabase.bookmarkDao()

    override val bookmarks: Flow<List<Bookmark>> = dao.getAll()

    override fun isBookmarked(issueId: String, contentId: String): Flow<Boolean> = dao.isBookmarked(issueId, contentId)

    override suspend fun addBookmark(issue: ContentIssue, content: Content, thumbnail: Bitmap?, state: ByteArray?): Bookmark =
        withContext(dispatcherProvider.io) {
            val bookmark = Bookmark(
                issueId = issue.id,
                contentId = contentIdOf(content),
                pageIndex = content.pageIndex,
                title = content.titles[null]?.takeIf { it.isNotBlank() },
                issueName = issue.contentName.takeIf { it.isNotBlank() },
                thumbnail = thumbnail?.let { ByteArrayOutputStream().apply { it.compress(Bitmap.CompressFormat.PNG, 100, this) }.toByteArray() },
                state = state,
                created = System.currentTimeMillis(),
            )
            // insert returns the new row id, which is copied into the returned bookmark; with
            // REPLACE, an earlier bookmark of the same page is deleted and a row with a fresh id
            // takes its place.
            val stored = bookmark.copy(id = dao.insert(bookmark))
            // Tracked even when the insert replaced an earlier bookmark, so each repeated add of a
            // page sends bookmark_add.
            track(EVENT_ADD, stored.issueId, stored.contentId)
            stored
        }

    override suspend fun removeBookmark(issueId: String, contentId: String) {
        withContext(dispatcherProvider.io) {
            // Only a delete that removed a row is tracked, so removing an unbookmarked page sends
            // nothing.
            if (dao.delete(issueId, contentId) > 0) {
                track(EVENT_REMOVE, issueId, contentId)
            }
        }
    }

    /**
     * Both events carry the issue id and content id under the keys issue_id and content_id.
     */
    private fun track(event: String, issueId: String, contentId: String) {
        trackingManager.trackActionEvent(ActionEvent(event, mapOf(PARAM_ISSUE_ID to issueId, PARAM_CONTENT_ID to contentId)))
    }

    private companion object {
        const val EVENT_ADD = "bookmark_add"
        const val EVENT_REMOVE = "bookmark_remove"
        const val PARAM_ISSUE_ID = "issue_id"
        const val PARAM_CONTENT_ID = "content_id"
    }
}
