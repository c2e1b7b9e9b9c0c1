/*
 * Runs AndroidContentManager against an OkHttp client whose interceptor answers every request
 * locally, with a small zip holding one pages file and one TOC file, or with a chosen HTTP status.
 * A package is inserted with one bundle and downloaded through the manager's downloader until it
 * reports inactive. The test then checks its state, the pending downloads and the extracted files.
 * Package records persist in packages.json under filesDir, so a second manager built on the same
 * file sees what the first stored. A 404 is expected to leave the package Incomplete, with a
 * NETWORK failure cause, and still pending.
 */
package com.raltalor.purple.android.content.manager

import android.app.Application
import app.content.IndexingState
import app.content.PackageBundleRequestFactory
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause
import com.raltalor.purple.android.content.manager.database.PackageBundle
import dispatchers.DefaultDispatcherProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AndroidContentManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * Shared by every manager built in a test; this is what makes the second manager see the first
     * one's records.
     */
    private val recordsFile = File(application.filesDir, "packages.json")

    /** Serves a package zip for every request, or the given HTTP error. */
    private fun client(code: Int = 200) = OkHttpClient.Builder().addInterceptor { chain ->
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip ->
                zip.putNextEntry(ZipEntry("pages-i1.xml"))
                // These two entries form the smallest bundle that ContentBundleUtils loads in the
                // first test.
                zip.write("""<pages issue="i1"><page index="0" alias="cover" title="Cover"/></pages>""".toByteArray())
                zip.putNextEntry(ZipEntry("TOC-i1.xml"))
                zip.write("""<toc issue="i1"><entry page="0" title="Cover"/></toc>""".toByteArray())
            }
        }.toByteArray()
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
            .body(zip.toResponseBody("application/zip".toMediaType())).build()
    }.build()

    private fun manager(client: OkHttpClient) =
        AndroidContentManager(AndroidStorageManager(application), recordsFile, client, DefaultDispatcherProvider()).apply {
            // Builds each bundle's URL from its content id, version and name; the interceptor
            // answers without looking at the URL.
            requestFactory = object : PackageBundleRequestFactory {
                override fun createRequest(packageBundle: PackageBundle) = Request.Builder()
                    .url("https://content.example/${packageBundle.contentId}/${packageBundle.contentVersion}/${packageBundle.name}")
                    .build()
            }
        }

    /**
     * Starts the download and suspends until observeActive emits false.
     */
    private suspend fun AndroidContentManager.download(contentId: String) {
        val downloader = getDownloader(contentId)
        downloader.start()
        downloader.observeActive().first { !it }
    }

    @Test
    fun downloadedPackageIsStoredAndFoundAgain() = runBlocking {
        val manager = manager(client())
        val storage = manager.getDefaultStorage()
        manager.insertPackage(storage, ContentPackage("i1", 2), listOf(PackageBundle("i1", 2, "package.zip")))
        // A freshly inserted package is Incomplete at progress 0 before any download.
        assertEquals(IndexingState.Incomplete(progress = 0), manager.getPackageState("i1", 2))

        manager.download("i1")

        assertEquals(IndexingState.Ready, manager.getPackageState("i1", 2))
        // A finished download leaves nothing pending.
        assertTrue(manager.getPendingDownloads().isEmpty())
        val bundle = ContentBundleUtils.loadContentBundle(manager.getContentFileSystem("i1"))
        assertEquals("cover", bundle.index.findContentByPageIndex(0)?.alias)

        // a new manager reads what the first one stored
        val again = manager(client())
        // A new manager on the same records file finds the stored package in the same storage.
        assertEquals(ContentPackage("i1", 2), again.findPackages(storage).single())
        assertEquals(IndexingState.Ready, again.getPackageStateForVersion("i1", 2))
        // Only the stored version is Ready; any other version of the same content is Unknown.
        assertEquals(IndexingState.Unknown, again.getPackageStateForVersion("i1", 1))

        // Deleting removes both the record and the extracted files.
        again.deletePackage("i1")
        assertFalse(again.hasPackage("i1"))
        assertFalse(again.getContentFileSystem("i1").exists("pages-i1.xml"))
    }

    @Test
    fun failedDownloadLeavesThePackageIncompleteWithItsCause() = runBlocking {
        val manager = manager(client(code = 404))
        manager.insertPackage(manager.getDefaultStorage(), ContentPackage("i2", 1), listOf(PackageBundle("i2", 1, "package.zip")))

        manager.download("i2")

        // The cast fails the test if the state is anything other than Incomplete.
        val state = manager.getPackageState("i2", 1) as IndexingState.Incomplete
        assertEquals(DownloadFailureCause.NETWORK, state.failureCause)
        // The failed package stays listed as a pending download.
        assertEquals(listOf("i2"), manager.getPendingDownloads().map { it.contentId })
    }
}
