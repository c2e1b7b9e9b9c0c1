package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.Storage
import core.ContentStatus
import core.Post
import app.model.PendingDownload
import app.content.ContentFileSystem
import app.issue.ContentIssue
import app.issue.ContentKey
import app.issue.IssueVersion
import kotlinx.coroutines.flow.Flow

/**
 * interface for an implementation of an IssueContentManager
 */
interface IssueContentManager {

    /**
     * stores an issue in a certain storage
     */
    suspend fun storeIssue(
        storage: Storage,
        issue: ContentIssue,
        offlineMode: Boolean
    ): Boolean

    /**
     * stores an issue in the current storage.
     * this is a convenience method to [IssueContentManager.storeIssue]
     */
    suspend fun addOrUpdateIssue(issue: ContentIssue): Boolean {
        // Writes to whichever storage is current at call time. To target a fixed storage, call
        // storeIssue directly.
        val storage = getCurrentStorage()
        // offlineMode is always false on this path.
        return storeIssue(storage, issue, false)
    }

    /**
     * removes the given issues
     */
    suspend fun removeIssues(issues: List<ContentIssue>)

    /**
     * deletes the given issue
     */
    suspend fun deleteIssue(issue: ContentIssue)

    /**
     * updates an issue
     */
    suspend fun updateIssue(issue: ContentIssue) {
        // A non-silent update; use updateIssueQuietly with true to suppress it.
        updateIssueQuietly(issue, false)
    }

    /**
     * updates an issue
     */
    suspend fun updateIssueQuietly(issue: ContentIssue, silent: Boolean)

    /**
     * gets the default storage
     */
    suspend fun getDefaultStorage(): Storage

    /**
     * gets the currently used storage
     */
    suspend fun getCurrentStorage(): Storage

    /**
     * gets all available storages
     */
    suspend fun getAllStorages(): List<Storage>

    /**
     * gets storage object by its id. Note: storage id is not necessarily the same as content id.
     */
    suspend fun getStorageById(id: String): Storage

    /**
     * downloads an issue
     */
    suspend fun downloadIssue(issue: ContentIssue, silent: Boolean)

    /**
     * gets the list of pending downloads
     */
    suspend fun getIssues(): List<PendingDownload>

    /**
     * gets a list of available content packages from storages
     */
    suspend fun getContentPackages(): List<ContentPackage>

    /**
     * gets a list of available content packages of a specific storage
     */
    suspend fun getPackagesForStorage(storage: Storage): List<ContentPackage>

    /**
     * gets the content package of a [ContentIssue]
     */
    suspend fun getPackageForIssue(issueId: String): ContentPackage?

    /**
     * removes downloaded content
     */
    suspend fun removeContent(contentId: String)

    /**
     * returns the ids of all downloaded issues
     */
    suspend fun getDownloadedIssueIds(): List<String>

    /**
     * gets a file system for a content
     */
    fun getContent(contentId: String): ContentFileSystem

    /**
     * gets the current [ContentStatus] for an issue
     */
    fun observeIssue(issue: IssueVersion): Flow<ContentStatus> =
        observeContentStatus(issue.contentId, issue.version)

    /**
     * fetches the current ContentStatus for a content
     */
    suspend fun fetchContentStatus(contentId: String, version: Int): ContentStatus?

    /**
     * observes the current ContentStatus for a content
     */
    fun observeContentStatus(contentId: String, version: Int): Flow<ContentStatus>

    /**
     * observes the current ContentStatus for the content of an issue, as the web catalog names it;
     * an unknown state while there is no content
     */
    fun observeContentStatus(key: ContentKey, version: Int): Flow<List<ContentStatus>>

    /**
     * returns the content ids of all content stored on the device
     */
    suspend fun getLocalContentIds(): List<String>

    /**
     * gets an issue ready for its download, before [startDownload]
     */
    suspend fun prepareDownload(issue: ContentIssue)

    /**
     * starts the download of an issue's content
     */
    suspend fun startDownload(issue: ContentIssue)

    /**
     * starts the downloads of the content of several issues
     */
    suspend fun startDownloads(issues: List<ContentIssue>)

    /**
     * pauses the running download of an issue's content
     */
    suspend fun pauseDownload(issue: ContentIssue)

    /**
     * manager's onCreate
     */
    fun onCreate()

    /**
     * checks whether the given [Storage] is removable
     */
    suspend fun isStorageRemovable(storage: Storage): Boolean

    /**
     * registers a listener to Kiosk operations
     */
    fun registerListener(listener: Post)

}
