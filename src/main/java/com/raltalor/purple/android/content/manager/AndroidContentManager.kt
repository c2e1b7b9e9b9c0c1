/*
 * Stores content packages on device storages and tracks them in one JSON records file. Records
 * load from the file on first use, change only under a lock on the list, and are rewritten in full
 * after each change; queries work on snapshot copies. Per-content downloaders fetch the missing
 * zip bundles over HTTP, unpack them into the content's directory and mark each bundle as done
 * when it finishes, so a stopped or failed download resumes with the rest. Transient states live
 * in a map keyed by id/version and override the states derived from records; each change reaches
 * both the listeners and a shared event flow.
 */
package com.raltalor.purple.android.content.manager

import android.app.Application
import app.content.ContentDownloader
import app.content.ContentFileSystem
import app.content.IndexingState
import app.content.PackageBundleRequestFactory
import app.content.PackageDownloadListener
import app.content.PackageEvent
import app.content.PackageRepository
import app.content.PackageRepository.MoveOperation
import app.content.StorageManager
import app.model.PackageBundleInfo
import app.model.PendingDownload
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltalor.purple.android.content.ContentManagerListener
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.Storage
import dispatchers.DefaultDispatcherProvider
import dispatchers.DispatcherProvider
import java.io.File
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipInputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogging
import okhttp3.OkHttpClient

/**
 * Keeps the downloaded content packages on the device's storages.
 *
 * Each content's files live in one directory per content id on the storage its package was
 * inserted for. What is known of the packages (storage, version, bundles and which of them are
 * downloaded) is kept in [recordsFile]. A package's bundles are zip archives, fetched with the
 * requests of [requestFactory] and unpacked into the content's directory.
 */
class AndroidContentManager(
    private val storageManager: AndroidStorageManager,
    private val recordsFile: File,
    private val okHttpClient: OkHttpClient,
    private val dispatcherProvider: DispatcherProvider,
) : PackageRepository {

    /**
     * Must be set before any download starts; otherwise downloadBundle throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var requestFactory: PackageBundleRequestFactory

    /**
     * Downloads run here; the supervisor job keeps one failing download from cancelling the
     * others.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)
    private val gson = Gson()
    /**
     * Lazy, so the file is first read by whichever thread touches the list first. The list itself
     * is the lock for every read and write.
     */
    private val records: MutableList<PackageRecord> by lazy { loadRecords() }

    /** States of packages while something happens to them; others follow from their record. */
    private val activeStates = ConcurrentHashMap<String, IndexingState>()
    /**
     * One downloader per content id, reused so that start and stop act on the same job.
     */
    private val downloaders = ConcurrentHashMap<String, PackageDownloader>()
    /**
     * Copy-on-write lists let listeners be added while events are being sent.
     */
    private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
    private val downloadListeners = CopyOnWriteArrayList<PackageDownloadListener>()
    /**
     * emit returns without waiting until 64 events are pending for slow collectors; with no
     * collector at all, events are dropped.
     */
    private val packageEvents = MutableSharedFlow<PackageEvent>(extraBufferCapacity = 64)

    /**
     * What is kept of one stored package version: its storage, its bundles and the bytes
     * unpacked of each bundle downloaded so far.
     */
    private data class PackageRecord(
        val storageId: String,
        val id: String,
        val version: Int,
        val bundles: List<PackageBundle>,
        val downloadedBundles: Map<String, Long>,
    ) {
        val contentPackage: ContentPackage get() = ContentPackage(id, version)

        // Complete when every bundle name is in downloadedBundles; a package with no bundles is
        // complete.
        val isComplete: Boolean get() = bundles.all { it.name in downloadedBundles }

        // Counts whole bundles in percent, rounded down by integer division: 2 of 3 gives 66. No
        // bundles counts as 100.
        val progress: Int get() = if (bundles.isEmpty()) 100 else downloadedBundles.size * 100 / bundles.size

        // Key for activeStates and for matching records, since the versions of one content differ
        // only here.
        val key: String get() = "$id/$version"
    }

    /* == storages == */

    override suspend fun getStorages(): List<Storage> = storageManager.listMountedStorages()

    override suspend fun getStorage(id: String): Storage? = storageManager.findStorageById(id)

    override suspend fun getAllStorages(): List<Storage> = storageManager.listStorages()

    override suspend fun getDefaultStorage(): Storage = storageManager.defaultStorage

    /**
     * Valid when the storage is mounted and its directory exists or can be created; mkdirs runs
     * only when the path is not already a directory.
     */
    override suspend fun isStorageValid(storage: Storage): Boolean = withContext(dispatcherProvider.io) {
        storageManager.isMounted(storage) && storageManager.getDirectory(storage).let { it.isDirectory || it.mkdirs() }
    }

    /**
     * Emits a start entry, then one entry per package; inProgress turns false on the last one. An
     * empty list gives a single entry with total 0 that is not in progress.
     */
    override suspend fun movePackages(contentPackages: List<ContentPackage>, newStorage: Storage): Flow<MoveOperation> = flow {
        val total = contentPackages.size
        emit(MoveOperation(inProgress = total > 0, current = 0, total = total))
        contentPackages.forEachIndexed { index, contentPackage ->
            val record = findRecord(contentPackage.id, contentPackage.version)
            // Unknown packages and those already on the target storage are skipped but still
            // counted.
            if (record != null && record.storageId != newStorage.id) {
                val from = contentDirectory(record)
                val to = File(storageManager.getDirectory(newStorage), record.id)
                if (from.exists()) {
                    // Copy followed by delete also works across file systems, where a rename may
                    // fail; overwrite replaces files of the same name at the target.
                    from.copyRecursively(to, overwrite = true)
                    from.deleteRecursively()
                }
                // Every record of this content id moves, not only this version, because all
                // versions share one directory per content id.
                updateRecords { list -> list.replaceAll { if (it.id == record.id) it.copy(storageId = newStorage.id) else it } }
            }
            emit(MoveOperation(inProgress = index + 1 < total, current = index + 1, total = total))
        }
    }.flowOn(dispatcherProvider.io)

    /* == files == */

    override fun getContentFileSystem(contentId: String): ContentFileSystem {
        // Uses the storage of the newest version; with no record it falls back to a directory on
        // the default storage, which may not exist yet.
        val record = synchronized(records) { records.filter { it.id == contentId }.maxByOrNull { it.version } }
        val directory = if (record != null) {
            contentDirectory(record)
        } else {
            File(storageManager.getDirectory(storageManager.defaultStorage), contentId)
        }
        return DirectoryContentFileSystem(directory)
    }

    /**
     * The same downloader is returned for a content id until deletePackage removes it.
     */
    override suspend fun getDownloader(contentId: String): ContentDownloader =
        downloaders.getOrPut(contentId) { PackageDownloader(contentId) }

    /* == queries == */

    override suspend fun getAllPackages(): List<ContentPackage> = snapshot().map { it.contentPackage }

    override suspend fun findPackages(storageId: String): List<ContentPackage> =
        snapshot().filter { it.storageId == storageId }.map { it.contentPackage }

    /**
     * Same result as findPackages.
     */
    override suspend fun getPackages(storageId: String): List<ContentPackage> = findPackages(storageId)

    /** The newest stored version of the content. */
    override suspend fun getPackage(contentId: String): ContentPackage? =
        snapshot().filter { it.id == contentId }.maxByOrNull { it.version }?.contentPackage

    /**
     * Substring match on the id; with several matches, the first in record order wins.
     */
    override suspend fun findPackageByPartialId(partialId: String): ContentPackage? =
        snapshot().firstOrNull { it.id.contains(partialId) }?.contentPackage

    override suspend fun hasPackage(contentId: String): Boolean = snapshot().any { it.id == contentId }

    /**
     * distinct, because one content may have several stored versions.
     */
    override suspend fun getContentIds(): List<String> = snapshot().map { it.id }.distinct()

    /**
     * Every incomplete version counts, including ones never started.
     */
    override suspend fun getPendingDownloads(): List<PendingDownload> =
        snapshot().filterNot { it.isComplete }.map { PendingDownload(it.id, it.version) }

    /**
     * Bytes per bundle, 0 for bundles not yet downloaded; an unknown package gives an empty list.
     */
    override suspend fun getPackageBundleInfos(contentId: String, version: Int): List<PackageBundleInfo> =
        findRecord(contentId, version)?.let { record ->
            record.bundles.map { PackageBundleInfo(it.name, record.downloadedBundles[it.name] ?: 0L) }
        }.orEmpty()

    /**
     * Unknown when no record matches; otherwise the active state if there is one, else the state
     * derived from the record.
     */
    override suspend fun getPackageStateForVersion(contentId: String, contentVersion: Int): IndexingState =
        findRecord(contentId, contentVersion)?.let { stateOf(it) } ?: IndexingState.Unknown

    override suspend fun getPackageState(contentId: String, contentVersion: Int): IndexingState =
        getPackageStateForVersion(contentId, contentVersion)

    /* == insert / delete == */

    override suspend fun insertPackage(
        storageId: String,
        contentPackage: ContentPackage,
        packageBundles: List<PackageBundle>
    ): ContentPackage {
        // An unknown storage id fails with IllegalArgumentException before any record changes.
        val storage = requireNotNull(getStorage(storageId)) { "Unknown storage: $storageId" }
        val record = PackageRecord(storageId, contentPackage.id, contentPackage.version, packageBundles, emptyMap())
        // Inserting the same id and version again replaces the old record and forgets its
        // downloaded bundles, though the files stay on disk.
        updateRecords { list ->
            list.removeAll { it.key == record.key }
            list += record
        }
        packageEvents.emit(PackageEvent.PackageAdded(storage, contentPackage))
        return contentPackage
    }

    /** Bundles kept by name keep what was downloaded of them. */
    override suspend fun updatePackage(contentPackage: ContentPackage, packageBundles: List<PackageBundle>) {
        val old = findRecord(contentPackage.id, contentPackage.version)
            ?: throw IllegalArgumentException("Unknown package: $contentPackage")
        val names = packageBundles.map { it.name }.toSet()
        // For example, downloaded {a:10, b:20} with new bundles [b, c] keeps {b:20}, and c must
        // still be fetched.
        val new = old.copy(bundles = packageBundles, downloadedBundles = old.downloadedBundles.filterKeys { it in names })
        updateRecords { list -> list.replaceAll { if (it.key == old.key) new else it } }
        // Old and new package have the same id and version here; only the bundles changed.
        packageEvents.emit(PackageEvent.PackageUpdated(Storage(old.storageId), old.contentPackage, new.contentPackage))
    }

    override suspend fun deletePackageEntry(contentId: String, contentVersion: Int) {
        // An unknown package does nothing and sends no event.
        val record = findRecord(contentId, contentVersion) ?: return
        updateRecords { list -> list.removeAll { it.key == record.key } }
        // Drops any transient state so that a re-inserted package starts from its record.
        activeStates.remove(record.key)
        packageEvents.emit(PackageEvent.PackageRemoved(Storage(record.storageId), record.contentPackage))
    }

    /** Removes every version of the content, with its files; a running download is stopped first. */
    override suspend fun deletePackage(contentId: String) {
        // Stopping waits for the download job to end before the files are removed.
        downloaders.remove(contentId)?.stop()
        removePackageFiles(contentId)
        // Each version's removal sends its own PackageRemoved event.
        snapshot().filter { it.id == contentId }.forEach { deletePackageEntry(it.id, it.version) }
    }

    /** Deletes the content's files; its packages stay known, with nothing downloaded. */
    override suspend fun removePackageFiles(contentId: String) = withContext(dispatcherProvider.io) {
        // All versions share one directory, so later passes find nothing left to delete.
        snapshot().filter { it.id == contentId }.forEach { contentDirectory(it).deleteRecursively() }
        // The records keep their bundles, so the package reads as Incomplete with progress 0.
        updateRecords { list ->
            list.replaceAll { if (it.id == contentId) it.copy(downloadedBundles = emptyMap()) else it }
        }
    }

    override suspend fun removePackageInGroup(contentId: String, groupKey: String?) {
        // The group key appears only in the log; removal is the same as deletePackage.
        logger.debug { "Removing $contentId (group $groupKey)" }
        deletePackage(contentId)
    }

    /* == listeners == */

    override fun addListener(listener: ContentManagerListener) {
        listeners += listener
    }

    override fun addDownloadListener(listener: PackageDownloadListener) {
        downloadListeners += listener
    }

    override fun observePackageEvents(): Flow<PackageEvent> = packageEvents.asSharedFlow()

    /**
     * Passes on the storage manager's own event flow.
     */
    override fun observeStorageEvents(): Flow<StorageManager.StorageEvent> = storageManager.getEvents()

    /* == internals == */

    private fun contentDirectory(record: PackageRecord) =
        File(storageManager.getDirectory(Storage(record.storageId)), record.id)

    /**
     * The copy is taken under the lock, so callers can iterate over it while the records change.
     */
    private fun snapshot(): List<PackageRecord> = synchronized(records) { records.toList() }

    private fun findRecord(contentId: String, version: Int) =
        snapshot().firstOrNull { it.id == contentId && it.version == version }

    /**
     * An active state wins; otherwise the state is Ready, or Incomplete with the record's
     * progress.
     */
    private fun stateOf(record: PackageRecord): IndexingState = activeStates[record.key]
        ?: if (record.isComplete) IndexingState.Ready else IndexingState.Incomplete(progress = record.progress)

    /** Sets the state of a package and tells the listeners and observers of a change. */
    private suspend fun changeState(record: PackageRecord, newState: IndexingState?, error: Throwable? = null) {
        // Re-reads the record so the derived state reflects bundles marked after the caller's copy
        // was taken; if the record was deleted, the given copy is used.
        val current = findRecord(record.id, record.version) ?: record
        val oldState = stateOf(current)
        // null clears the active state and returns to the derived one.
        if (newState == null) activeStates.remove(current.key) else activeStates[current.key] = newState
        val state = stateOf(current)
        // Only real changes are sent, so setting the same state twice notifies no one.
        if (state != oldState) {
            listeners.forEach { it.onContentPackageStateChanged(current.contentPackage, oldState, state, error) }
            packageEvents.emit(PackageEvent.PackageStateChanged(current.contentPackage, oldState, state))
        }
    }

    /**
     * Runs under the records lock so that a change and its file write do not interleave with
     * another; the whole list is written each time.
     */
    private fun updateRecords(change: (MutableList<PackageRecord>) -> Unit) = synchronized(records) {
        change(records)
        // The parent directory may not exist before the first write.
        recordsFile.parentFile?.mkdirs()
        recordsFile.writeText(gson.toJson(records))
    }

    /**
     * A missing file gives an empty list; an unreadable one is logged and also treated as empty,
     * so the next write replaces it.
     */
    private fun loadRecords(): MutableList<PackageRecord> = try {
        if (recordsFile.exists()) {
            // The TypeToken carries the element type, so Gson builds PackageRecord objects instead
            // of maps.
            gson.fromJson<List<PackageRecord>>(recordsFile.readText(), object : TypeToken<List<PackageRecord>>() {}.type)
                .toMutableList()
        } else {
            mutableListOf()
        }
    } catch (e: Exception) {
        logger.warn(e) { "Could not read the stored packages" }
        mutableListOf()
    }

    /**
     * Downloads the missing bundles of the newest stored version of one content, one after the
     * other, in the background. Stopping it leaves the package paused; what was downloaded stays.
     */
    private inner class PackageDownloader(private val contentId: String) : ContentDownloader {

        /**
         * True while a download job runs; download's finally block sets it back to false.
         */
        private val active = MutableStateFlow(false)
        private var job: Job? = null

        override suspend fun start() {
            // Always the newest stored version; this downloader never fetches older ones.
            val record = snapshot().filter { it.id == contentId }.maxByOrNull { it.version }
                ?: throw IllegalStateException("No package for $contentId")
            // The check and the set happen under one lock, so two concurrent starts launch one job
            // and the second returns without effect.
            synchronized(this) {
                if (active.value) return
                active.value = true
            }
            // QUEUED shows before the job runs; the job moves the state to DOWNLOADING on the
            // first progress report.
            changeState(record, IndexingState.Incomplete(DownloadState.QUEUED, progress = record.progress))
            job = scope.launch { download(record) }
        }

        override fun observeActive(): StateFlow<Boolean> = active.asStateFlow()

        /** Unpacks a zip file, or copies a directory, at [path] as the content's complete files. */
        override suspend fun importContent(path: String) = withContext(dispatcherProvider.io) {
            // Imports into the directory of the newest version.
            val record = snapshot().filter { it.id == contentId }.maxByOrNull { it.version }
                ?: throw IllegalStateException("No package for $contentId")
            val source = File(path)
            val directory = contentDirectory(record)
            if (source.isDirectory) {
                // Files with the same name are replaced; other files already in the directory
                // stay.
                source.copyRecursively(directory, overwrite = true)
            } else {
                source.inputStream().use { unzip(it, directory) }
            }
            // Every bundle is marked as done with 0 bytes, so the package becomes complete.
            markDownloaded(record, record.bundles.associate { it.name to 0L })
            // Clearing the active state lets the record show Ready.
            changeState(record, null)
        }

        override suspend fun stop() {
            // Waits until the job has finished, so its paused state is set before stop returns;
            // with no job yet, nothing happens.
            job?.cancelAndJoin()
        }

        private suspend fun download(record: PackageRecord) {
            val contentPackage = record.contentPackage
            // This local map grows after each bundle and is written to the records, so a later
            // start skips what is already done.
            var downloaded = record.downloadedBundles
            try {
                downloadListeners.forEach { it.onDownloadStarted(this, contentPackage) }
                // Only bundles not yet downloaded are fetched, in record order.
                val missing = record.bundles.filterNot { it.name in downloaded }
                missing.forEach { bundle ->
                    val bytes = downloadBundle(record, bundle) { bytesDownloaded, totalSize ->
                        val bundleShare = if (totalSize > 0) bytesDownloaded.toDouble() / totalSize else 0.0
                        // With 4 bundles, 1 done and the current one half read: (1 + 0.5) * 100 /
                        // 4 = 37.5, truncated to 37.
                        val progress = ((downloaded.size + bundleShare) * 100 / record.bundles.size).toInt()
                        downloadListeners.forEach { it.onDownloadProgress(contentPackage, progress, bytesDownloaded, totalSize) }
                        packageEvents.emit(PackageEvent.PackageDownloadProgressChanged(contentPackage, progress))
                        changeState(record, IndexingState.Incomplete(DownloadState.DOWNLOADING, progress = progress))
                    }
                    downloaded = downloaded + (bundle.name to bytes)
                    // Stored after each bundle, so a later failure keeps this one.
                    markDownloaded(record, downloaded)
                }
                // Clearing the active state lets the state follow the record, which is Ready once
                // every bundle is in.
                changeState(record, null)
                downloadListeners.forEach { it.onDownloadCompleted(this, contentPackage) }
            } catch (e: CancellationException) {
                withContext(NonCancellable) {
                    changeState(record, IndexingState.Incomplete(paused = true, progress = progressOf(record)))
                }
                throw e
            } catch (e: Exception) {
                logger.warn(e) { "Download of $contentPackage failed" }
                // NotEnoughFreeSpaceException is an IOException, so it must be tested first or it
                // would count as a network failure.
                val cause = when (e) {
                    is NotEnoughFreeSpaceException -> DownloadFailureCause.NOT_ENOUGH_SPACE
                    is IOException -> DownloadFailureCause.NETWORK
                    else -> DownloadFailureCause.UNKNOWN
                }
                changeState(record, IndexingState.Incomplete(progress = progressOf(record), failureCause = cause), e)
                downloadListeners.forEach { it.onDownloadFailed(this, contentPackage, e) }
            } finally {
                // Runs on every exit path, so start can be called again.
                active.value = false
            }
        }

        /** @return the bytes unpacked from the bundle */
        private suspend fun downloadBundle(
            record: PackageRecord,
            bundle: PackageBundle,
            onProgress: suspend (bytesDownloaded: Long, totalSize: Long) -> Unit
        ): Long {
            val directory = contentDirectory(record)
            // A blocking execute on the io dispatcher; use closes the response on every path.
            okHttpClient.newCall(requestFactory.createRequest(bundle)).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Download of ${bundle.name} failed: HTTP ${response.code}")
                val body = response.body ?: throw IOException("Download of ${bundle.name} has no body")
                val totalSize = body.contentLength()
                directory.mkdirs()
                // Checked only when the server sends a length, because contentLength is -1
                // otherwise.
                if (totalSize > 0 && directory.usableSpace < totalSize) {
                    throw NotEnoughFreeSpaceException("${bundle.name} needs $totalSize bytes")
                }
                // Starts at -1 so the first read always reports, even at 0 percent.
                var lastProgress = -1L
                // Counts the compressed bytes read from the network, while unzip returns the
                // unpacked bytes.
                val counting = CountingInputStream(body.byteStream())
                return unzip(counting, directory) {
                    // reports each started percent of the bundle once
                    val percent = if (totalSize > 0) counting.count * 100 / totalSize else 0
                    if (percent != lastProgress) {
                        lastProgress = percent
                        onProgress(counting.count, totalSize)
                    }
                }
            }
        }

        /**
         * Progress from the stored record, which counts only finished bundles; 0 if the record is
         * gone.
         */
        private fun progressOf(record: PackageRecord) = findRecord(record.id, record.version)?.progress ?: 0

        private fun markDownloaded(record: PackageRecord, downloaded: Map<String, Long>) = updateRecords { list ->
            list.replaceAll { if (it.key == record.key) it.copy(downloadedBundles = downloaded) else it }
        }
    }

    /** Counts the bytes read through it. */
    private class CountingInputStream(input: InputStream) : FilterInputStream(input) {
        var count = 0L
            private set

        /**
         * The -1 returned at end of stream is not counted.
         */
        override fun read(): Int = super.read().also { if (it >= 0) count++ }

        /**
         * Only positive reads add to the count; -1 at the end and 0 leave it unchanged.
         */
        override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also { if (it > 0) count += it }
    }

    companion object : KLogging() {

        private const val RECORDS_FILE = "content_packages.json"

        /**
         * Holds the manager together with the application it was made for.
         */
        @Volatile
        private var instance: Pair<Application, AndroidContentManager>? = null

        /**
         * @return the app's one content manager (made anew for another app, as tests start in one process)
         */
        @JvmStatic
        fun getInstance(application: Application): AndroidContentManager = instance?.takeIf { it.first === application }?.second
            ?: synchronized(this) {
                // Checked again under the lock, so two threads cannot build two managers for the
                // same application.
                instance?.takeIf { it.first === application }?.second ?: AndroidContentManager(
                    AndroidStorageManager(application),
                    File(application.filesDir, RECORDS_FILE),
                    OkHttpClient(),
                    DefaultDispatcherProvider(),
                ).also { instance = application to it }
            }

        /**
         * Unpacks the zip [input] into [directory]; entries that would land outside it are skipped.
         *
         * @return the bytes unpacked
         */
        private suspend fun unzip(input: InputStream, directory: File, onRead: suspend () -> Unit = {}): Long {
            // The canonical root resolves ".." and links, so the check below compares real paths.
            val root = directory.canonicalFile
            var total = 0L
            ZipInputStream(input).use { zip ->
                val buffer = ByteArray(64 * 1024)
                var entry = zip.nextEntry
                while (entry != null) {
                    val target = File(root, entry.name).canonicalFile
                    // The trailing separator matters: with root /s/ab, an entry ../abc/x resolves
                    // to /s/abc/x, which starts with /s/ab but not with /s/ab/, so it is skipped.
                    // An entry naming the root itself is skipped too.
                    if (target.path.startsWith(root.path + File.separator)) {
                        if (entry.isDirectory) {
                            target.mkdirs()
                        } else {
                            target.parentFile?.mkdirs()
                            target.outputStream().use { output ->
                                while (true) {
                                    // Cancellation is checked between buffer reads, so a stop
                                    // takes effect within one 64 KiB chunk.
                                    coroutineContext.ensureActive()
                                    val read = zip.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    total += read
                                    // Called after every buffer read; the caller decides when to
                                    // report.
                                    onRead()
                                }
                            }
                        }
                    }
                    entry = zip.nextEntry
                }
            }
            // Total unpacked bytes of the files written; skipped entries add nothing.
            return total
        }
    }
}
