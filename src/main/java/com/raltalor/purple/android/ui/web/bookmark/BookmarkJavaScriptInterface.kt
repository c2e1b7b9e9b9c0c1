/*
 * Turns page calls into BookmarkManager calls and answers them under the page's callbackId. Both
 * the JSON a page sends and the data it gets back use the PageBookmark shape, so a bookmark read
 * from getBookmarks carries the fields that addBookmark and removeBookmark take.
 */
package com.raltalor.purple.android.ui.web.bookmark

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.issue.ContentIssue
import com.raltalor.purple.android.bookmarks.BookmarkManager
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.parseAs
import dispatchers.DispatcherProvider
import kotlinx.coroutines.flow.first

/**
 * The bookmark bridge: a page lists, adds and removes the reader's bookmarks of issue pages.
 */
class BookmarkJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider,
    private val bookmarkManager: BookmarkManager
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Answers the bookmarks, the newest first (without their thumbnails and reader states).
     */
    @JavascriptInterface
    fun getBookmarks(callbackId: String) {
        scope.runCallback(callbackId) {
            // first() takes the first list the flow emits, once, and does not follow later
            // changes.
            bookmarkManager.bookmarks.first().map {
                PageBookmark(it.issueId, it.issueName, it.contentId, it.pageIndex, it.title, it.created)
            }
        }
    }

    /**
     * Bookmarks `{"issueId", "issueName", "contentId", "pageIndex", "title"}`; answers the bookmark.
     */
    @JavascriptInterface
    fun addBookmark(callbackId: String, arguments: String?) {
        scope.runCallback(callbackId) {
            val page = arguments.parseAs<PageBookmark>().requireParams()
            val issueId = requireNotBlank(page.issueId) { "No issueId provided" }
            // The issue is built from the request alone, not looked up; a missing issueName
            // becomes an empty contentName.
            val issue = object : ContentIssue {
                override val id = issueId
                override val contentName = page.issueName.orEmpty()
            }
            // A missing pageIndex becomes page 0, and the title is stored under a null key. For
            // {"issueId": "a", "contentId": "c"} this bookmarks page 0 of issue a, with a null
            // title and an empty contentName.
            val content = Content(page.contentId, null, page.pageIndex ?: 0, mapOf(null to page.title), false, null)
            // The answer is the bookmark the manager returns, so created comes from it, not from
            // anything the page sent.
            bookmarkManager.addBookmark(issue, content, null, null).let {
                PageBookmark(it.issueId, it.issueName, it.contentId, it.pageIndex, it.title, it.created)
            }
        }
    }

    /**
     * Removes the bookmark of `{"issueId", "contentId"}`.
     */
    @JavascriptInterface
    fun removeBookmark(callbackId: String, arguments: String?) {
        scope.runCallbackCatching(callbackId) {
            val page = arguments.parseAs<PageBookmark>().requireParams()
            // Both ids must be non-blank; any other PageBookmark fields in the request are
            // ignored.
            bookmarkManager.removeBookmark(
                requireNotBlank(page.issueId) { "No issueId provided" },
                requireNotBlank(page.contentId) { "No contentId provided" }
            )
        }
    }

    /**
     * Serves both as the parse target for requests and as the answer shape, keeping what a page
     * reads and what it sends alike.
     */
    private class PageBookmark(
        val issueId: String?,
        val issueName: String?,
        val contentId: String?,
        val pageIndex: Int?,
        val title: String?,
        val created: Long?
    )
}
