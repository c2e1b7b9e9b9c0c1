/*
 * Downloads the app resources archive and serves files from it. updateResources compares the
 * config's last-modified value with the stored one, skips the update when offline, and otherwise
 * downloads on the IO dispatcher. download streams the zip into a staging directory, swaps it in
 * for the live directory, and only then stores the new last-modified value. getFile and
 * getResourceFile read from the live directory, so they see new files right after the swap.
 */
package com.raltalor.purple.android.resources

import android.app.Application
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.ResourcesConfig
import dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext
import mu.KLogging
import okhttp3.OkHttpClient
import okhttp3.Request
import persistence.PersistentDataService
import util.fileInside
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipInputStream

/**
 * Keeps the app resources named by the server config ([ResourcesConfig]): a zip archive at
 * [ResourcesConfig.url], unpacked into the app's files. The archive is fetched again only when its
 * [ResourcesConfig.lastModified] differs from the one of the files on the device.
 */
class PurpleAppResourcesManager(
    private val application: Application,
    private val persistentDataService: PersistentDataService,
    private val configurationManager: ConfigurationManager,
    private val connectivityService: ConnectivityService,
    private val okHttpClient: OkHttpClient,
    private val dispatcherProvider: DispatcherProvider
) : AppResourcesManager {

    /**
     * Copy-on-write, so listeners can be added while an update is notifying them; addIfAbsent
     * keeps out duplicates.
     */
    private val listeners = CopyOnWriteArrayList<AppResourcesManager.AppResourcesListener>()

    /**
     * Where the unpacked resources live.
     */
    private val resourcesDirectory: File
        get() = File(application.filesDir, RESOURCES_DIRECTORY)

    /**
     * Null when fileInside gives no file for the name or the file is not on disk yet, for example
     * before the first download.
     */
    override fun getFile(name: String): File? =
        resourcesDirectory.fileInside(name)?.takeIf { it.exists() }

    /**
     * `resource://dynamic/a/b.png` and `purple://app/resource/dynamic/a/b.png` both name the file
     * `a/b.png`; any other text is taken as the path itself.
     */
    override fun getResourceFile(url: String): File? =
        getFile(url.removePrefix(RESOURCE_URL_PREFIX).removePrefix(APP_RESOURCE_URL_PREFIX))

    /**
     * Listeners are never removed; each one hears about every later update.
     */
    override fun addListener(listener: AppResourcesManager.AppResourcesListener) {
        listeners.addIfAbsent(listener)
    }

    /**
     * Brings the resources on the device up to the server config's. Without a config, with the
     * same last-modified value as the files on the device, or offline, nothing is fetched.
     * Listeners hear of each update that brought new files, or of its error.
     */
    suspend fun updateResources() {
        // Returns without telling listeners when there is no config, and the up-to-date and
        // offline checks below return without telling them too.
        val resourcesConfig = configurationManager.appConfig?.resourcesConfig ?: return
        if (isUpToDate(resourcesConfig)) {
            logger.debug { "App resources are up to date (${resourcesConfig.lastModified})" }
            return
        }
        if (!connectivityService.isConnected()) {
            logger.debug { "Offline, app resources stay as they are" }
            return
        }
        try {
            // Network and file work block, so they run on the IO dispatcher; the caller waits
            // until the swap is done.
            withContext(dispatcherProvider.io) { download(resourcesConfig) }
            logger.info { "App resources updated (${resourcesConfig.lastModified})" }
            // Only reached after a successful swap, so it always passes true.
            listeners.forEach { it.onAppResourcesUpdateSuccess(true) }
        } catch (e: Exception) {
            logger.error(e) { "App resources update failed: ${e.message}" }
            // Every failure, from HTTP to unzip to rename, reaches the listeners here and is not
            // thrown to the caller.
            listeners.forEach { it.onError(e) }
        }
    }

    /**
     * Both conditions must hold. If the directory is deleted, the files are fetched again even
     * when the stored value matches. The value is compared as text, so lastModified 1700 matches a
     * stored "1700".
     */
    private fun isUpToDate(resourcesConfig: ResourcesConfig): Boolean =
        resourcesDirectory.isDirectory &&
            persistentDataService.getString(PREF_LAST_MODIFIED, null) == resourcesConfig.lastModified.toString()

    /**
     * Unpacks the archive into a fresh directory first, so a failed download leaves the former
     * resources in place.
     */
    private fun download(resourcesConfig: ResourcesConfig) {
        val request = Request.Builder().url(resourcesConfig.url).build()
        // The staging directory sits next to the live one in filesDir, as app_resources.new.
        val unpacked = File(application.filesDir, "$RESOURCES_DIRECTORY.new")
        // Clears anything left behind by an earlier run that failed part way.
        unpacked.deleteRecursively()
        // use closes the response even when unzip throws.
        okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // Any non-2xx status counts as a failure, and the existing files and stored value
                // stay as they are.
                throw IOException("App resources download failed: HTTP ${response.code}")
            }
            unzip(response.body!!.byteStream(), unpacked)
        }
        resourcesDirectory.deleteRecursively()
        // The staging directory is renamed into place; if the rename fails, an exception is thrown
        // and the stored value is not updated.
        if (!unpacked.renameTo(resourcesDirectory)) {
            throw IOException("Could not move app resources into $resourcesDirectory")
        }
        // Written only after the move, so any earlier failure leaves the old value and the next
        // check tries again.
        persistentDataService.putString(PREF_LAST_MODIFIED, resourcesConfig.lastModified.toString())
    }

    private fun unzip(input: InputStream, directory: File) {
        // Canonical paths resolve "..", so an entry's real target can be compared with the root.
        val root = directory.canonicalFile
        ZipInputStream(input).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                val file = File(root, entry.name).canonicalFile
                // An entry may not point outside the resources directory.
                if (!file.path.startsWith(root.path + File.separator)) {
                    // For example, an entry "../x" resolves to filesDir/x and is rejected. Because
                    // the check adds the separator, a sibling such as app_resources.newer/x is
                    // rejected too.
                    throw IOException("Bad entry in app resources: ${entry.name}")
                }
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    // Parent folders are created here because an archive need not list directory
                    // entries before the files inside them.
                    file.parentFile?.mkdirs()
                    // copyTo reads only the current entry, up to its end, before nextEntry moves
                    // on.
                    file.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }

    companion object : KLogging() {
        private const val RESOURCES_DIRECTORY = "app_resources"
        private const val PREF_LAST_MODIFIED = "PREF_APP_RESOURCES_LAST_MODIFIED"
        private const val RESOURCE_URL_PREFIX = "resource://dynamic/"
        private const val APP_RESOURCE_URL_PREFIX = "purple://app/resource/dynamic/"
    }
}
