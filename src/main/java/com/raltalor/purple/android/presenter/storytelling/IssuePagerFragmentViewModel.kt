/*
 * Holds the data of an opened issue pager, read from the IssuePager and its collaborators.
 * issueEvents is a cold flow: each collector runs the issue lookup anew and gets Loading, Loaded
 * and TocConfigLoaded, or Failed once something throws. Bookmarks are read per page through
 * bookmarkState and changed through bookmark, which reports the outcome on bookmarkEvents. The
 * preview timer methods share previewStartedAt and previewReadMillis; resumePreview and
 * pausePreview bracket each stretch of reading, and endPreview tracks the total.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.IssueLookup
import app.issue.ContentIssue
import com.raltalor.purple.android.bookmarks.BookmarkManager
import com.raltalor.purple.android.catalog.type.TocStyle
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.storytellingengine.android.StorytellingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import presentation.ContentSource
import storytelling.IssuePager

/**
 * The issue pager's data: the issue it shows, its table of contents and the bookmarks of its pages.
 */
class IssuePagerFragmentViewModel(
    private val issuePager: IssuePager,
    private val contentSource: ContentSource,
    private val issueLookup: IssueLookup,
    private val bookmarkManager: BookmarkManager,
    private val openContentParams: OpenContentParams
) : ViewModel() {

    /**
     * Events of issueEvents; Failed comes after Loading when the lookup fails, or after Loaded
     * when building the table of contents throws.
     */
    sealed class IssueEvent {
        object Loading : IssueEvent()
        data class Loaded(val issue: ContentIssue) : IssueEvent()
        data class TocConfigLoaded(val tocConfig: TocConfig) : IssueEvent()
        data class Failed(val error: Throwable) : IssueEvent()
    }

    /**
     * What bookmark did, emitted once per call that has a page.
     */
    enum class BookmarkEvent { ADDED, REMOVED }

    /**
     * ADD_ALWAYS calls addBookmark whether or not the page is bookmarked; TOGGLE removes an
     * existing bookmark instead.
     */
    enum class BookmarkAction { ADD_ALWAYS, TOGGLE }

    /**
     * The issue's content and what may be shared of it.
     */
    data class IssueContent(
        val contentBundle: ContentBundle,
        val issueInfo: OpenContentParams,
        val isSharingEnabled: Boolean,
        val isPageSharingEnabled: Boolean,
        val contentId: String
    )

    /**
     * Built once from the IssuePager when the view model is made and not updated later.
     */
    val issueContent = IssueContent(
        issuePager.contentBundle, openContentParams, issuePager.isSharingEnabled, issuePager.isPageSharingEnabled, issuePager.contentId
    )

    /**
     * For each collector: loading, the issue, then its table of contents; or the failure.
     */
    val issueEvents: Flow<IssueEvent> = flow {
        emit(IssueEvent.Loading)
        /**
         * A missing issue throws; the catch below turns that into Failed, and the flow ends
         * without TocConfigLoaded.
         */
        val issue = issueLookup.findByIssueId(issuePager.issueId)
            ?: throw IllegalStateException("Issue ${issuePager.issueId} not found")
        emit(IssueEvent.Loaded(issue))
        emit(IssueEvent.TocConfigLoaded(tocConfig()))
    }.catch { emit(IssueEvent.Failed(it)) }

    /**
     * With no collector, events are dropped; the one extra buffer slot lets an event wait for a
     * slow collector without suspending the coroutine in bookmark.
     */
    private val mutableBookmarkEvents = MutableSharedFlow<BookmarkEvent>(extraBufferCapacity = 1)

    val bookmarkEvents: Flow<BookmarkEvent> = mutableBookmarkEvents

    /**
     * The table of contents is offered when the bundle has one with entries and the issue does not
     * switch its button off; large ones with page labels are shown expanded.
     */
    private fun tocConfig(): TocConfig {
        // A bundle without navigation counts as an empty table of contents, so isTocEnabled is
        // false.
        val entries = ContentBundleUtils.getTocNavigation(issuePager.contentBundle)?.navigationNodes.orEmpty()
        // E.g. LARGE style with page labels gives isExpanded true; LARGE without labels, or any
        // other style with labels, gives false.
        return TocConfig(
            isTocEnabled = entries.isNotEmpty() && !issuePager.isTocButtonDisabled,
            style = issuePager.tocStyle,
            isPageLabelsEnabled = issuePager.isTocPageLabelsEnabled,
            isExpanded = issuePager.tocStyle == TocStyle.LARGE && issuePager.isTocPageLabelsEnabled
        )
    }

    /**
     * Whether page [content] of the issue is bookmarked; emits again on each change.
     */
    fun bookmarkState(content: Content): Flow<Boolean> =
        bookmarkManager.isBookmarked(issuePager.issueId, BookmarkManager.contentIdOf(content))

    /**
     * Bookmarks page [content] of [issue] (with its [screenshot] and the reader's [state]), or with
     * [BookmarkAction.TOGGLE] removes the bookmark it has; [bookmarkEvents] tells which was done.
     */
    fun bookmark(issue: ContentIssue, content: Content?, screenshot: Bitmap?, action: BookmarkAction, state: StorytellingState) {
        // Without a page nothing is done and no event is emitted.
        content ?: return
        viewModelScope.launch {
            // Only the first value of bookmarkState is read, i.e. the bookmark state at that
            // moment.
            if (action == BookmarkAction.TOGGLE && bookmarkState(content).first()) {
                bookmarkManager.removeBookmark(issue.id, BookmarkManager.contentIdOf(content))
                mutableBookmarkEvents.emit(BookmarkEvent.REMOVED)
            } else {
                // The reader's state is stored as bytes together with the page and the screenshot.
                bookmarkManager.addBookmark(issue, content, screenshot, state.toBytes())
                mutableBookmarkEvents.emit(BookmarkEvent.ADDED)
            }
        }
    }

    /**
     * Set while the preview is being read and null while it is paused; previewReadMillis sums the
     * finished stretches.
     */
    private var previewStartedAt: Long? = null
    private var previewReadMillis = 0L

    /**
     * The preview is read (again).
     */
    fun resumePreview() {
        // An existing start is kept, so a second resume without a pause does not restart the
        // stretch.
        previewStartedAt = previewStartedAt ?: System.currentTimeMillis()
    }

    /**
     * Adds the running stretch, if there is one, and clears the start so a second pause adds
     * nothing; e.g. a start at 10 000 ms and a pause at 25 500 adds 15 500.
     */
    fun pausePreview() {
        previewStartedAt?.let { previewReadMillis += System.currentTimeMillis() - it }
        previewStartedAt = null
    }

    /**
     * The preview is over: the time it was read is tracked.
     */
    fun endPreview() {
        // A running stretch is closed first; the tracked seconds are rounded down, e.g. 15 500 ms
        // is sent as 15.
        pausePreview()
        contentSource.tracker.trackActionEvent(
            ActionEvent(EVENT_PREVIEW_READ, mapOf("content_id" to issuePager.contentId, "seconds" to (previewReadMillis / 1000).toString()))
        )
    }

    private companion object {
        const val EVENT_PREVIEW_READ = "preview_read"
    }
}
