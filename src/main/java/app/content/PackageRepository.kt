/*
 * Declares the repository that tracks content packages across storages: storage lookup and moves,
 * per-content file systems and downloaders, package queries by id, version or storage, insertion
 * and deletion, and listener or Flow channels for changes. Several overloads that take a Storage
 * or ContentPackage are default methods that only unpack its id, and version where needed, and
 * call the String-keyed variant, so implementers supply just the String forms. movePackages
 * reports its progress as a Flow of MoveOperation values. Package and storage changes surface as
 * PackageEvent and StorageManager.StorageEvent flows.
 */
package app.content

import app.model.PackageBundleInfo
import app.model.PendingDownload
import com.raltalor.purple.android.content.ContentManagerListener
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.Storage
import kotlinx.coroutines.flow.Flow

/**
 * 仓库层：管理 ContentPackage、其存储位置与文件系统。
 */
interface PackageRepository {

    /** 为 PackageBundle 创建 OkHttp 对象的工厂。 */
    var requestFactory: PackageBundleRequestFactory

    /* == 存储管理 == */
    suspend fun getStorages(): List<Storage>
    /** 按 id 查询某个存储。 */
    suspend fun getStorage(id: String): Storage?
    suspend fun getAllStorages(): List<Storage>
    /** 默认存储位置。 */
    suspend fun getDefaultStorage(): Storage
    suspend fun isStorageValid(storage: Storage): Boolean
    /** 把一组 ContentPackage 移到新的存储，返回移动进度。 */
    suspend fun movePackages(
        contentPackages: List<ContentPackage>,
        newStorage: Storage
    ): Flow<MoveOperation>

    /* == 文件系统 == */
    /** 返回用于访问该内容文件的文件系统。 */
    fun getContentFileSystem(contentId: String): ContentFileSystem
    /**
     * Keyed by content id like getContentFileSystem above, but unlike it this call suspends.
     */
    suspend fun getDownloader(contentId: String): ContentDownloader

    /* == 查询 == */
    suspend fun getAllPackages(): List<ContentPackage>
    suspend fun findPackages(storageId: String): List<ContentPackage>
    /**
     * Default overload forwarding storage.id, so overriding the String form also changes this one
     * unless it is overridden too.
     */
    suspend fun findPackages(storage: Storage): List<ContentPackage> = findPackages(storage.id)
    suspend fun getPackages(storageId: String): List<ContentPackage>
    /**
     * Same forwarding pattern as findPackages: only storage.id reaches the String-keyed method.
     */
    suspend fun getPackages(storage: Storage): List<ContentPackage> = getPackages(storage.id)
    suspend fun getPackage(contentId: String): ContentPackage?
    suspend fun findPackageByPartialId(partialId: String): ContentPackage?
    /** 是否存在 contentId 的包 */
    suspend fun hasPackage(contentId: String): Boolean
    suspend fun getContentIds(): List<String>
    suspend fun getPendingDownloads(): List<PendingDownload>
    /**
     * Looks bundles up by the pair of content id and version, not by content id alone.
     */
    suspend fun getPackageBundleInfos(contentId: String, version: Int): List<PackageBundleInfo>
    /** 指定版本的状态。 */
    suspend fun getPackageStateForVersion(
        contentId: String,
        contentVersion: Int
    ): IndexingState
    suspend fun getPackageState(contentId: String, contentVersion: Int): IndexingState

    /* == 插入 / 删除 == */
    /** 插入一期内容包及其 PackageBundle。 */
    suspend fun insertPackage(
        storageId: String,
        contentPackage: ContentPackage,
        packageBundles: List<PackageBundle>
    ): ContentPackage
    /**
     * Forwards storage.id with the same package and bundle list; the returned ContentPackage is
     * whatever the String-keyed insert returns.
     */
    suspend fun insertPackage(
        storage: Storage,
        contentPackage: ContentPackage,
        packageBundles: List<PackageBundle>
    ): ContentPackage = insertPackage(storage.id, contentPackage, packageBundles)
    suspend fun updatePackage(contentPackage: ContentPackage, packageBundles: List<PackageBundle>)
    suspend fun deletePackageEntry(contentId: String, contentVersion: Int)
    /**
     * Passes both id and version, so an entry is addressed per version and other versions of the
     * same content id are left to separate calls.
     */
    suspend fun deletePackageEntry(contentPackage: ContentPackage) {
        deletePackageEntry(contentPackage.id, contentPackage.version)
    }
    suspend fun deletePackage(contentId: String)
    /** 删除指定 contentId 的文件 */
    suspend fun removePackageFiles(contentId: String)
    /** 不指定 group 时的移除。 */
    suspend fun removePackageFromGroup(contentId: String) {
        // Passes a null group key, which removePackageInGroup receives as the case with no group
        // given.
        removePackageInGroup(contentId, null)
    }
    /** 从指定 group 中移除 package。*/
    suspend fun removePackageInGroup(contentId: String, groupKey: String?)

    /* == 监听 == */
    fun addListener(listener: ContentManagerListener)
    /**
     * Download listeners are kept apart from the ContentManagerListener instances registered
     * through addListener.
     */
    fun addDownloadListener(listener: PackageDownloadListener)
    /** 监听 ContentPackage 变动 */
    fun observePackageEvents(): Flow<PackageEvent>
    /** 监听存储变化（挂载/卸载）。 */
    fun observeStorageEvents(): Flow<StorageManager.StorageEvent>

    /** 移动 ContentPackage 的进度。 */
    data class MoveOperation(
        val inProgress: Boolean = false,
        val current: Int = 0,
        val total: Int
    )

}
