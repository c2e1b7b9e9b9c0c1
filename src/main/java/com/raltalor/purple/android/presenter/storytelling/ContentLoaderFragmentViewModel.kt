/*
 * Finds the issue for the id through the IssueLookup, makes sure its content is on the device, and
 * publishes the outcome as a State in a StateFlow that starts at Loading. load runs once from init
 * and can be called again. It picks the issue or its preview in findIssue and calls download only
 * when the stored content status is not Ready. It then opens the content through the
 * IssueContentManager and reads the bundle on the IO dispatcher. While downloading, download
 * writes Downloading states into the same flow before load writes Loaded or Failed; every failure
 * except cancellation is tracked as an action event and ends in Failed.
 */
package com.raltalor.purple.android.presenter.storytelling

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.IndexingState
import app.content.IssueLookup
import app.issue.ContentIssue
import com.raltalor.purple.android.bookmarks.SoftBookmarkManager
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.contentId
import com.raltalor.purple.android.kiosk.contentVersion
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.storytellingengine.android.StorytellingState
import content.ContentAccessor
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import presentation.ContentSource
import storytelling.StorytellingModule

/**
 * Loads the content of the issue [issueId] ([editionId]: the issue or its preview) for the reader:
 * downloads it through the [issueContentManager] when it is not on the device, then reads its
 * content bundle.
 */
class ContentLoaderFragmentViewModel(
    private val contentAccessor: ContentAccessor,
    private val issueContentManager: IssueContentManager,
    private val softBookmarkManager: SoftBookmarkManager,
    private val trackingManager: TrackingManager,
    private val issueLookup: IssueLookup,
    private val dispatcherProvider: DispatcherProvider,
    private val slug: String,
    private val issueId: String,
    private val editionId: String
) : ViewModel() {

    /**
     * The states load moves through, in order: Loading, then Downloading with rising progress only
     * when a download is needed, then Loaded or Failed.
     */
    sealed class State {
        object Loading : State()

        /** The content is being downloaded; [progress] in percent. */
        data class Downloading(val progress: Int) : State()

        data class Loaded(val issue: ContentIssue, val contentBundle: ContentBundle) : State()

        data class Failed(val error: Throwable) : State()
    }

    /**
     * Thrown for an unknown issue or a failed download; load turns it into Failed like any other
     * exception.
     */
    class ContentLoadException(message: String) : Exception(message)

    /**
     * Written only by load and download; callers see it read-only through state.
     */
    private val mutableState = MutableStateFlow<State>(State.Loading)

    val state: StateFlow<State> = mutableState

    /**
     * Loading starts as soon as the view model is made, so the first collector already sees
     * Loading or a later state.
     */
    init {
        load()
    }

    /**
     * Loads the content again after a failure.
     */
    fun load() {
        // Reset before launching, so a retry from Failed shows Loading at once rather than the old
        // error.
        mutableState.value = State.Loading
        viewModelScope.launch {
            mutableState.value = try {
                val issue = findIssue()
                // A null status, meaning nothing is known about this content version, also counts
                // as not Ready, so the download runs.
                if (issueContentManager.fetchContentStatus(issue.contentId, issue.contentVersion)?.state != IndexingState.Ready) {
                    download(issue)
                }
                val fileSystem = issueContentManager.getContent(issue.contentId)
                // The bundle is read on the IO dispatcher while the outer coroutine waits; the
                // resulting Loaded is assigned back in the view model scope.
                State.Loaded(issue, withContext(dispatcherProvider.io) { contentAccessor.loadContentBundle(fileSystem) })
            } catch (error: CancellationException) {
                // Cancellation, for example when the view model is cleared, is rethrown so the
                // coroutine ends without tracking an event or showing Failed; the state keeps its
                // last value.
                throw error
            } catch (error: Exception) {
                // The event carries the issue id, the slug as content name and the error's text.
                trackingManager.trackActionEvent(
                    ActionEvent(EVENT_LOAD_FAILED, mapOf("issue_id" to issueId, "content_name" to slug, "error" to error.toString()))
                )
                State.Failed(error)
            }
        }
    }

    /**
     * Keeps the reader's position in content [contentId] as its soft bookmark.
     */
    fun saveReadingState(contentId: String, state: StorytellingState) {
        // A new store wrapping the soft bookmark manager is made on each call; the view model
        // keeps no reading state itself.
        ContentSource.StorytellingStateStore(softBookmarkManager).save(contentId, state)
    }

    private suspend fun findIssue(): ContentIssue {
        val issue = issueLookup.findByIssueId(issueId) ?: throw ContentLoadException("Issue $issueId not found")
        // The preview is used only for the preview edition and only when the lookup returns an
        // Issue that has one; an Issue without a preview, or any other ContentIssue, is used as it
        // is.
        return if (editionId == StorytellingModule.EDITION_PREVIEW && issue is Issue) issue.preview ?: issue else issue
    }

    private suspend fun download(issue: ContentIssue) {
        issueContentManager.downloadIssue(issue, false)
        // Suspends until the first status that ends the wait: an Incomplete with a failure cause,
        // Ready, or IndexingFailed; any other state keeps waiting. Each Incomplete on the way
        // publishes its progress, e.g. Incomplete with progress 40 shows Downloading(40).
        val status = issueContentManager.observeContentStatus(issue.contentId, issue.contentVersion).first { status ->
            when (val state = status.state) {
                is IndexingState.Incomplete -> {
                    mutableState.value = State.Downloading(state.progress)
                    state.failureCause != null
                }
                IndexingState.Ready, is IndexingState.IndexingFailed -> true
                else -> false
            }
        }
        val state = status.state
        if (state != IndexingState.Ready) {
            // The cause comes from an Incomplete or IndexingFailed state; when neither gives one,
            // the state itself goes into the message.
            val cause = (state as? IndexingState.Incomplete)?.failureCause ?: (state as? IndexingState.IndexingFailed)?.failureCause
            throw ContentLoadException("Download of ${issue.contentName} failed: ${cause ?: state}")
        }
    }

    private companion object {
        const val EVENT_LOAD_FAILED = "content_load_failed"
    }
}
