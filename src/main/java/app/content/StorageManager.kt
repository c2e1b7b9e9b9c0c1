/*
 * Declares storage listing, mount checks and reload, with mount and eject changes published as
 * StorageEvent values on a SharedFlow.
 */
package app.content

import com.raltalor.purple.android.content.manager.database.Storage
import kotlinx.coroutines.flow.SharedFlow

/**
 * 存储管理器
 */
interface StorageManager {

    // 存储事件
    sealed class StorageEvent {
        data class Mount(val storage: Storage) : StorageEvent()
        data class Eject(val storage: Storage) : StorageEvent()
    }

    suspend fun listStorages(): List<Storage>
    suspend fun listMountedStorages(): List<Storage>
    fun getEvents(): SharedFlow<StorageEvent>
    suspend fun isMounted(storage: Storage): Boolean
    suspend fun reload()

    /**
     * Accepts a null id and returns a nullable Storage.
     */
    suspend fun findStorageById(id: String?): Storage?
    suspend fun getStorageById(id: String?): Storage?
}
