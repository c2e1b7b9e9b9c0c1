/*
 * Defines the events for package changes: add, update and remove events name the Storage involved,
 * while state and progress events carry only the package and the new values.
 */
package app.content

import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.Storage

/** ContentPackage 生命周期事件。 */
sealed class PackageEvent {
    data class PackageAdded(val storage: Storage, val contentPackage: ContentPackage) : PackageEvent()
    /**
     * Carries both the previous and the replacing package for one storage.
     */
    data class PackageUpdated(val storage: Storage, val oldPackage: ContentPackage, val newPackage: ContentPackage) : PackageEvent()
    data class PackageRemoved(val storage: Storage, val contentPackage: ContentPackage) : PackageEvent()

    data class PackageStateChanged(val contentPackage: ContentPackage, val oldState: IndexingState, val newState: IndexingState) : PackageEvent()

    data class PackageDownloadProgressChanged(val contentPackage: ContentPackage, val progress: Int) : PackageEvent()

}
