/*
 * Manages issue packages in the PackageRepository. Each issue maps to one package whose id is its
 * contentId and whose version is its contentVersion, holding one bundle per archive the catalog
 * lists. The repository's request factory is set to contentUrlResolver before any download starts.
 * prepareDownload puts the right package version in place, and startDownload and downloadIssue
 * then start its downloader. The observe methods rebuild a ContentStatus from the repository on
 * each matching package event. Only download and update events are tracked here.
 */
package com.raltalor.purple.android.kiosk

import app.content.ContentFileSystem
import app.content.IndexingState
import app.content.IssueLookup
import app.content.PackageBundleRequestFactory
import app.content.PackageEvent
import app.content.PackageRepository
import app.issue.ContentIssue
import app.issue.ContentKey
import app.issue.toIssueId
import app.model.PendingDownload
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.network.OfflineException
import com.raltalor.purple.android.config.SettingsManager
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import core.ContentStatus
import core.Post
import dispatchers.DispatcherProvider
import environment.EnvironmentManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogging

/**
 * Keeps the content of issues on the device through the content manager ([contentStorage]).
 *
 * An issue's package holds one bundle per archive the catalog lists for the issue. The bundles are
 * downloaded with the requests of [contentUrlResolver], which resolves their URLs only for issues
 * the user may read.
 */
class PurpleIssueContentManager(
    private val contentStorage: PackageRepository,
    private val entitlementManager: EntitlementManager,
    private val environmentManager: EnvironmentManager,
    private val appSettings: SettingsManager,
    private val trackingManager: TrackingManager,
    private val downloadableIssueService: IssueLookup,
    private val connectivityService: ConnectivityService,
    private val contentUrlResolver: PackageBundleRequestFactory,
    private val dispatcherProvider: DispatcherProvider,
) : IssueContentManager {

    /**
     * Listeners added through registerListener. The thread-safe list allows adding from any
     * thread.
     */
    private val listeners = CopyOnWriteArrayList<Post>()

    /**
     * Downloads started by the repository resolve their bundle URLs through contentUrlResolver.
     * onCreate sets the same factory again.
     */
    init {
        contentStorage.requestFactory = contentUrlResolver
    }

    /**
     * Puts the issue's package into [storage]; unless [offlineMode], its download starts.
     *
     * @return false when the catalog lists no bundle for the issue
     */
    override suspend fun storeIssue(storage: Storage, issue: ContentIssue, offlineMode: Boolean): Boolean {
        // An issue with no bundles returns false before anything is inserted.
        val bundles = packageBundlesOf(issue)
        if (bundles.isEmpty()) {
            logger.warn { "No content to store for issue ${issue.id}" }
            return false
        }
        // The package is keyed by the issue's contentId, so an issue and its preview are stored as
        // separate packages.
        contentStorage.insertPackage(storage, ContentPackage(issue.contentId, issue.contentVersion), bundles)
        // In offline mode the package is only registered, and its download is started later.
        if (!offlineMode) {
            contentStorage.getDownloader(issue.contentId).start()
        }
        return true
    }

    /**
     * Puts the package of the issue's current version into the current storage, in place of a
     * stored older version; a package of this version already stored is kept as it is.
     *
     * @throws IllegalStateException when the catalog lists no content for the issue
     */
    override suspend fun prepareDownload(issue: ContentIssue) {
        // A stored package of exactly this version is left alone, together with what it has
        // already downloaded. Any other stored version, newer or older, is replaced.
        val stored = contentStorage.getPackage(issue.contentId)
        if (stored != null && stored.version == issue.contentVersion) return
        val bundles = packageBundlesOf(issue)
        // The check runs before any deletion, so when the catalog lists no content the stored
        // package survives.
        check(bundles.isNotEmpty()) { "Issue ${issue.id} has no content" }
        // A replacement stays in the storage of the package it replaces. A new package goes to the
        // current storage.
        val storage = if (stored != null) storageOf(stored) else getCurrentStorage()
        // The old package is deleted before the insert because both use the same content id.
        if (stored != null) contentStorage.deletePackage(issue.contentId)
        contentStorage.insertPackage(storage, ContentPackage(issue.contentId, issue.contentVersion), bundles)
    }

    /**
     * Starts the download of the issue's prepared package ([prepareDownload]).
     */
    override suspend fun startDownload(issue: ContentIssue) {
        // Starts the download and sends an "issue_download" event on every call.
        contentStorage.getDownloader(issue.contentId).start()
        trackingManager.trackActionEvent(ActionEvent(EVENT_DOWNLOAD, mapOf(PARAM_ISSUE_ID to issue.id)))
    }

    /**
     * Issues are handled one after another. An exception, for example from the check in
     * prepareDownload, skips the remaining issues.
     */
    override suspend fun startDownloads(issues: List<ContentIssue>) {
        issues.forEach { issue ->
            prepareDownload(issue)
            startDownload(issue)
        }
    }

    /**
     * Stops the running download of the issue; what was downloaded stays.
     */
    override suspend fun pauseDownload(issue: ContentIssue) {
        // Stops the downloader of the issue's package without deleting it.
        contentStorage.getDownloader(issue.contentId).stop()
    }

    override suspend fun removeIssues(issues: List<ContentIssue>) {
        issues.forEach { deleteIssue(it) }
    }

    /**
     * Deletes only the package and sends no tracking event.
     */
    override suspend fun deleteIssue(issue: ContentIssue) {
        contentStorage.deletePackage(issue.contentId)
    }

    /**
     * Replaces a stored package of an older version by the issue's current version, which is then
     * downloaded; an issue without a stored package stays without one.
     */
    override suspend fun updateIssueQuietly(issue: ContentIssue, silent: Boolean) {
        // Returns early when no package is stored or the stored one is not older. For example,
        // stored version 3 with catalog version 4 is replaced, while 4 with 4 is left as it is.
        val stored = contentStorage.getPackage(issue.contentId) ?: return
        if (stored.version >= issue.contentVersion) return
        // The storage must be found before the deletion, because storageOf searches the stored
        // packages and would otherwise fall back to the default storage.
        val storage = storageOf(stored)
        contentStorage.deletePackage(issue.contentId)
        // storeIssue is called with offlineMode false, so the new download starts. If the catalog
        // lists no bundles, the old package is already gone and nothing new is stored. The update
        // event is sent only when the package was stored and silent is false.
        if (storeIssue(storage, issue, false) && !silent) {
            trackingManager.trackActionEvent(ActionEvent(EVENT_UPDATE, mapOf(PARAM_ISSUE_ID to issue.id)))
        }
    }

    override suspend fun getDefaultStorage(): Storage = contentStorage.getDefaultStorage()

    /**
     * The storage chosen in the settings, while it is usable; otherwise the default storage.
     */
    override suspend fun getCurrentStorage(): Storage {
        // A setting that is not a String, or an id the repository does not know, leaves chosen
        // null.
        val chosen = (appSettings.getValue(KEY_STORAGE) as? String)?.let { contentStorage.getStorage(it) }
        // A storage that fails isStorageValid falls back to the default storage.
        return chosen?.takeIf { contentStorage.isStorageValid(it) } ?: getDefaultStorage()
    }

    override suspend fun getAllStorages(): List<Storage> = contentStorage.getStorages()

    /**
     * An unknown id throws NoSuchElementException instead of returning null.
     */
    override suspend fun getStorageById(id: String): Storage =
        contentStorage.getStorage(id) ?: throw NoSuchElementException("Unknown storage $id")

    /**
     * Stores the issue in the current storage and starts its download.
     *
     * @throws OfflineException when the device is offline
     */
    override suspend fun downloadIssue(issue: ContentIssue, silent: Boolean) {
        // Connectivity is checked before anything is changed, so an offline call leaves stored
        // packages untouched.
        if (!connectivityService.isConnected()) throw OfflineException()
        prepareDownload(issue)
        // A silent download starts the downloader directly and skips the download event that
        // startDownload sends.
        if (silent) {
            contentStorage.getDownloader(issue.contentId).start()
        } else {
            startDownload(issue)
        }
    }

    override suspend fun getIssues(): List<PendingDownload> = contentStorage.getPendingDownloads()

    override suspend fun getContentPackages(): List<ContentPackage> = contentStorage.getAllPackages()

    override suspend fun getPackagesForStorage(storage: Storage): List<ContentPackage> =
        contentStorage.getPackages(storage)

    /**
     * Of all packages whose id maps to issueId, the one with the highest version is returned, null
     * when there is none. For example, versions 2 and 5 give 5.
     */
    override suspend fun getPackageForIssue(issueId: String): ContentPackage? =
        contentStorage.getAllPackages().filter { it.id.toIssueId() == issueId }.maxByOrNull { it.version }

    override suspend fun removeContent(contentId: String) {
        contentStorage.deletePackage(contentId)
    }

    /**
     * The issues whose package is completely downloaded.
     */
    override suspend fun getDownloadedIssueIds(): List<String> =
        contentStorage.getAllPackages().filter {
            // Only packages in the Ready state count. distinct keeps one entry when several
            // packages map to the same issue id.
            contentStorage.getPackageState(it.id, it.version) == IndexingState.Ready
        }.map { it.id.toIssueId() }.distinct()

    /**
     * Gives access to the files of the given content id.
     */
    override fun getContent(contentId: String): ContentFileSystem = contentStorage.getContentFileSystem(contentId)

    /**
     * @return the state of the stored package of the content, and whether [version] is newer than
     * it; null when no package of the content is stored
     */
    override suspend fun fetchContentStatus(contentId: String, version: Int): ContentStatus? =
        withContext(dispatcherProvider.io) {
            // Stored version 3 and a requested version 4 give updateAvailable true. Equal or newer
            // stored versions give false.
            contentStorage.getPackage(contentId)?.let { stored ->
                ContentStatus(
                    state = contentStorage.getPackageState(contentId, stored.version),
                    updateAvailable = stored.version < version
                )
            }
        }

    /**
     * Emits the content's status now and after each change of its package; [IndexingState.Unknown]
     * while no package is stored.
     */
    override fun observeContentStatus(contentId: String, version: Int): Flow<ContentStatus> =
        packageChanges { it == contentId }
            .map { fetchContentStatus(contentId, version) ?: ContentStatus(IndexingState.Unknown, false) }
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.io)

    /**
     * Emits the status of the content stored for the issue now and after each change of its
     * package; [IndexingState.Unknown] while none is stored.
     */
    override fun observeContentStatus(key: ContentKey, version: Int): Flow<List<ContentStatus>> =
        packageChanges { it.toIssueId() == key.issueId }
            .map { listOf(getPackageForIssue(key.issueId)?.let { fetchContentStatus(it.id, version) }
                ?: ContentStatus(IndexingState.Unknown, false)) }
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.io)

    /**
     * The content ids the repository holds.
     */
    override suspend fun getLocalContentIds(): List<String> = contentStorage.getContentIds()

    /**
     * Sets the same request factory as init does.
     */
    override fun onCreate() {
        contentStorage.requestFactory = contentUrlResolver
    }

    /**
     * Every storage except the default one counts as removable.
     */
    override suspend fun isStorageRemovable(storage: Storage): Boolean = storage != getDefaultStorage()

    override fun registerListener(listener: Post) {
        listeners += listener
    }

    /**
     * Finds the first storage whose package list contains an equal ContentPackage, falling back to
     * the default storage.
     */
    private suspend fun storageOf(contentPackage: ContentPackage): Storage =
        contentStorage.getAllStorages().firstOrNull { storage ->
            contentStorage.getPackages(storage).contains(contentPackage)
        } ?: getDefaultStorage()

    /**
     * Builds one bundle per bundle content and drops exact duplicates. For example, two contents
     * with the same version and the same last URL segment give one bundle.
     */
    private fun packageBundlesOf(issue: ContentIssue): List<PackageBundle> =
        issue.bundleContents.map { PackageBundle(issue.contentId, it.issueVersion, it.bundleName) }.distinct()

    /**
     * Emits now and after each package event of a content id that [matches]. The events are
     * subscribed to before the first emission, so a change right after the first status read is
     * not missed.
     */
    private fun packageChanges(matches: (String) -> Boolean): Flow<Unit> = channelFlow {
        // UNDISPATCHED runs the launch body up to its first suspension right away, which
        // subscribes to the events before the send below.
        launch(start = CoroutineStart.UNDISPATCHED) {
            // Each matching event triggers a fresh status read downstream. distinctUntilChanged
            // then drops reads that give the same status, for example progress events that do not
            // change it.
            contentStorage.observePackageEvents().filter { matches(it.contentId()) }.collect { send(Unit) }
        }
        // The initial emission, so collectors get the current status without waiting for an event.
        send(Unit)
    }

    /**
     * The when has no else branch, so a new PackageEvent subtype must be added here for this to
     * compile. An update is matched by its new package's id.
     */
    private fun PackageEvent.contentId(): String = when (this) {
        is PackageEvent.PackageAdded -> contentPackage.id
        is PackageEvent.PackageUpdated -> newPackage.id
        is PackageEvent.PackageRemoved -> contentPackage.id
        is PackageEvent.PackageStateChanged -> contentPackage.id
        is PackageEvent.PackageDownloadProgressChanged -> contentPackage.id
    }

    /**
     * Settings key of the chosen storage and the tracking names of download and update events.
     */
    companion object : KLogging() {
        /** Settings key of the id of the storage chosen for downloads. */
        private const val KEY_STORAGE = "storage"
        /**
         * Tracking event names and the key of their issue id parameter.
         */
        private const val EVENT_DOWNLOAD = "issue_download"
        private const val EVENT_UPDATE = "issue_update"
        private const val PARAM_ISSUE_ID = "issue_id"
    }
}
