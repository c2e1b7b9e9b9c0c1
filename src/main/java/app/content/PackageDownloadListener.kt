package app.content

import com.raltalor.purple.android.content.manager.database.ContentPackage

/**
 * Listens to download events.
 */
interface PackageDownloadListener {
    /**
     * Only onDownloadProgress must be implemented; the other callbacks default to no-ops.
     */
    fun onDownloadStarted(contentPackageDownloader: ContentDownloader, contentPackage: ContentPackage) {}

    /**
     * Progress comes with byte counts so listeners can show either a figure or sizes.
     */
    fun onDownloadProgress(
        contentPackage: ContentPackage,
        progress: Int,
        bytesDownloaded: Long,
        totalSize: Long
    )

    /**
     * @param contentPackage the related [ContentPackage]
     */
    fun onDownloadCompleted(contentPackageDownloader: ContentDownloader, contentPackage: ContentPackage) {}

    /**
     * @param contentPackage the related [ContentPackage]
     * @param throwable      the [Throwable]
     */
    fun onDownloadFailed(
        contentPackageDownloader: ContentDownloader,
        contentPackage: ContentPackage,
        throwable: Throwable
    ) {}
}
