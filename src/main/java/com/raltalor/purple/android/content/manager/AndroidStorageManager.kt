/*
 * Maps storage ids to content directories and tells which storages are mounted. Every query
 * rebuilds the id-to-directory map from the Context, so the list follows volumes as they come and
 * go. The manager remembers only the mounted list that reload last saw. reload compares that list
 * with a fresh one and emits Mount and Eject events to whoever collects getEvents.
 */
package com.raltalor.purple.android.content.manager

import android.content.Context
import android.os.Environment
import app.content.StorageManager
import app.content.StorageManager.StorageEvent
import com.raltalor.purple.android.content.manager.database.Storage
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The storages of the device the app may keep content in: the app's internal files ("internal",
 * always mounted and the default) and its directory on each external volume ("external-0", ...),
 * mounted while the volume is. [reload] reports volumes that came or went as events.
 */
class AndroidStorageManager(private val context: Context) : StorageManager {

    /**
     * With no replay and 16 buffer slots, emit in reload does not wait for slow collectors until
     * 16 events are queued; events emitted while nobody collects are dropped.
     */
    private val events = MutableSharedFlow<StorageEvent>(extraBufferCapacity = 16)
    /**
     * Serialises reload, so two concurrent calls cannot read the same previous list and emit the
     * same event twice.
     */
    private val reloadMutex = Mutex()
    /**
     * Mounted storages at the last reload. It is null until the first reload, which only records
     * this baseline and emits nothing.
     */
    private var mounted: List<Storage>? = null

    /** The internal storage, where content goes unless another storage is chosen. */
    val defaultStorage = Storage(INTERNAL_STORAGE_ID)

    /**
     * @return the directory holding the contents of [storage]
     */
    fun getDirectory(storage: Storage): File =
        directories()[storage.id] ?: throw IllegalArgumentException("Unknown storage: ${storage.id}")

    /**
     * Every storage that has a directory, mounted or not, in map order: internal first, then
     * external-0, external-1 and so on.
     */
    override suspend fun listStorages(): List<Storage> = directories().keys.map { Storage(it) }

    override suspend fun listMountedStorages(): List<Storage> =
        directories().filter { (id, directory) -> isMounted(id, directory) }.keys.map { Storage(it) }

    override fun getEvents(): SharedFlow<StorageEvent> = events.asSharedFlow()

    override suspend fun isMounted(storage: Storage): Boolean =
        directories()[storage.id]?.let { isMounted(storage.id, it) } == true

    /**
     * Example: previous [internal, external-0] and current [internal, external-1] give
     * Mount(external-1) and then Eject(external-0); all Mounts are emitted before any Eject, and
     * Storage equality compares ids only.
     */
    override suspend fun reload() = reloadMutex.withLock {
        val previous = mounted
        val current = listMountedStorages()
        mounted = current
        if (previous != null) {
            (current - previous.toSet()).forEach { events.emit(StorageEvent.Mount(it)) }
            (previous - current.toSet()).forEach { events.emit(StorageEvent.Eject(it)) }
        }
    }

    /**
     * A null or unknown id matches no storage and gives null; unmounted storages are found too.
     */
    override suspend fun findStorageById(id: String?): Storage? = listStorages().firstOrNull { it.id == id }

    override suspend fun getStorageById(id: String?): Storage? = findStorageById(id)

    private fun directories(): Map<String, File> {
        val directories = linkedMapOf(INTERNAL_STORAGE_ID to File(context.filesDir, CONTENT_DIRECTORY))
        // Entries can be null for a volume that is not available. Those are skipped, but the index
        // still counts them, so ids keep the volume's position: a null at 0 leaves only
        // external-1.
        context.getExternalFilesDirs(null).forEachIndexed { index, directory ->
            if (directory != null) {
                directories["$EXTERNAL_STORAGE_PREFIX$index"] = File(directory, CONTENT_DIRECTORY)
            }
        }
        return directories
    }

    /**
     * Internal storage counts as mounted without a check; an external one is checked on the parent
     * of its content directory, which is the volume's app files directory.
     */
    private fun isMounted(id: String, directory: File): Boolean =
        id == INTERNAL_STORAGE_ID || Environment.getExternalStorageState(directory.parentFile) == Environment.MEDIA_MOUNTED

    companion object {
        const val INTERNAL_STORAGE_ID = "internal"
        private const val EXTERNAL_STORAGE_PREFIX = "external-"
        private const val CONTENT_DIRECTORY = "content"
    }
}
