/*
 * Exercises the bookmark manager on the same database the app graph builds, checking adds,
 * removes, tracking, persistence across managers and the migration of an older database file. Each
 * manager writes through its database and reports adds and removes to a tracking stub that records
 * only event names; bookmarks and isBookmarked are read as flows with first. Every opened database
 * is kept so it can be closed after the test.
 */
package com.raltalor.purple.android.bookmarks

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import app.issue.ContentIssue
import com.raltalor.purple.android.AppModule
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.testing.unsupported
import dispatchers.DefaultDispatcherProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PurpleBookmarkManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val tracked = mutableListOf<String>()
    private val databases = mutableListOf<BookmarkDatabase>()

    private val issue = object : ContentIssue {
        override val id = "i1"
        override val contentName = "Spring"
    }

    /**
     * A page with the given id and index whose title, under the null key, is "Page index"; the
     * manager takes the bookmark title from it.
     */
    private fun page(id: String?, index: Int) = Content(id, null, index, mapOf(null to "Page $index"), false, null)

    /** The bookmark database as the app graph gets it. */
    private fun openDatabase(): BookmarkDatabase =
        AppModule.provideBookmarkDatabase(application).also { databases += it }

    private fun manager(database: BookmarkDatabase = openDatabase()) = PurpleBookmarkManager(
        application,
        database,
        object : TrackingManager by unsupported() {
            override fun trackActionEvent(actionEvent: ActionEvent) {
                tracked += actionEvent.name
            }
        },
        DefaultDispatcherProvider(),
    )

    @After
    fun close() {
        databases.forEach { it.close() }
    }

    @Test
    fun bookmarksAddedAndRemovedAreKeptAcrossANewManager() = runBlocking {
        val first = manager()
        first.addBookmark(issue, page("p1", 0), null, byteArrayOf(1, 2))
        first.addBookmark(issue, page("p2", 1), null, null)
        first.removeBookmark("i1", "p1")
        // The first database is closed before the second manager opens the file again, so the
        // second reads only what was written.
        databases.single().close()

        val second = manager()

        val bookmark = second.bookmarks.first().single()
        // Only p2 is left, with its page title and the issue's name.
        assertEquals(listOf("i1", "p2", "Page 1", "Spring"), listOf(bookmark.issueId, bookmark.contentId, bookmark.title, bookmark.issueName))
        assertFalse(second.isBookmarked("i1", "p1").first())
        assertTrue(second.isBookmarked("i1", "p2").first())
        assertEquals(listOf("bookmark_add", "bookmark_add", "bookmark_remove"), tracked)
    }

    @Test
    fun aPageIsBookmarkedOnceAndAPageWithoutIdUnderItsIndex() = runBlocking {
        val manager = manager()
        manager.addBookmark(issue, page("p1", 0), null, null)
        // A second add of the same page keeps one bookmark and takes the newer state, 7.
        manager.addBookmark(issue, page("p1", 0), null, byteArrayOf(7))
        // A page without an id is stored under its index as content id, "4".
        manager.addBookmark(issue, page(null, 4), null, null)
        // removing a page that has no bookmark changes nothing and is not tracked
        manager.removeBookmark("i1", "p9")

        val bookmarks = manager.bookmarks.first()
        // The later bookmark comes first in the list.
        assertEquals(listOf("4", "p1"), bookmarks.map { it.contentId })
        assertArrayEquals(byteArrayOf(7), bookmarks.last().state)
        // All three adds are tracked, the repeated one too.
        assertEquals(3, tracked.size)
    }

    @Test
    fun aDatabaseAtAnOldVersionMigrates() = runBlocking {
        // version 3: the bookmarked pages with their index, one of them bookmarked twice
        val file = application.getDatabasePath("bookmarks.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(
                "CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, issue_id TEXT NOT NULL, " +
                    "content_id TEXT NOT NULL, page_index INTEGER NOT NULL DEFAULT 0)"
            )
            listOf("p1" to 0, "p1" to 0, "p2" to 1).forEach { (contentId, index) ->
                db.execSQL("INSERT INTO bookmarks (issue_id, content_id, page_index) VALUES (?, ?, ?)", arrayOf("i1", contentId, index))
            }
            // Version 3 makes the app database run its migration when the manager opens the file.
            db.version = 3
        }

        val manager = manager()

        val bookmarks = manager.bookmarks.first()
        // The two rows for p1 are merged into one keeping id 2, and the list starts with the
        // highest id.
        assertEquals(listOf(3L to "p2", 2L to "p1"), bookmarks.map { it.id to it.contentId })
        assertTrue(bookmarks.all { it.created > 0 })
        // Rows from version 3 have no title.
        assertNull(bookmarks.first().title)
        // the migrated table keeps one bookmark a page
        manager.addBookmark(issue, page("p1", 0), null, byteArrayOf(3))
        assertEquals(2, manager.bookmarks.first().size)
    }
}
