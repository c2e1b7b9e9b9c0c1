/*
 * Tests PurpleIssueContentManager with real content storage that downloads packages over OkHttp
 * from the catalog fixture's mock server. It also uses a CatalogContentUrlResolver that finds an
 * issue's package URL in the fixture's repository. Saving an issue writes its catalog entry with
 * one content bundle URL on that server. Downloading then fetches the bundle, unpacks it into the
 * storage and reports progress through observeContentStatus. The resolver's access checker sees no
 * subscription codes and no account session, so whether an entitlement-bound issue resolves
 * depends only on the loggedIn flag.
 */
package com.raltalor.purple.android.kiosk

import account.AccountService
import android.app.Application
import app.content.IndexingState
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.db.catalog.ContentEntity
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.SettingsManager
import com.raltalor.purple.android.content.manager.AndroidContentManager
import com.raltalor.purple.android.content.manager.AndroidStorageManager
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCode
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager
import com.raltalor.purple.android.testing.unsupported
import com.raltalor.purple.android.tracking.ActionEvent
import com.raltalor.purple.android.tracking.TrackingManager
import dispatchers.DefaultDispatcherProvider
import environment.EnvironmentManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kioskcore.CatalogContentUrlResolver
import kioskcore.DefaultIssueAccessChecker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PurpleIssueContentManagerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val fixture = CatalogServerFixture(application)
    private val repository = fixture.repository
    /**
     * Read by the entitlement stub at each access check, so a test can log in between two calls.
     */
    private var loggedIn = false
    /**
     * Action events the manager tracks, in order.
     */
    private val events = mutableListOf<ActionEvent>()

    private val resolver = CatalogContentUrlResolver(
        repository,
        EnvironmentManager(application, unsupported()),
        DefaultIssueAccessChecker(
            object : SubscriptionCodesManager by unsupported() {
                override fun getSubscriptionCodes() = emptyList<SubscriptionCode>()
            },
            object : EntitlementManager by unsupported() {
                override fun isLoggedIn() = loggedIn
            },
            object : AccountService by unsupported() {
                override fun getSession() = null
            },
        ),
    )

    private val dispatcherProvider = DefaultDispatcherProvider()

    /**
     * Package metadata goes to packages.json in the app's files directory.
     */
    private val manager = PurpleIssueContentManager(
        contentStorage = AndroidContentManager(
            AndroidStorageManager(application),
            File(application.filesDir, "packages.json"),
            OkHttpClient(),
            dispatcherProvider,
        ),
        entitlementManager = unsupported(),
        environmentManager = EnvironmentManager(application, unsupported()),
        appSettings = object : SettingsManager by unsupported() {
            // Every setting reads as null.
            override fun getValue(key: String): Any? = null
        },
        trackingManager = object : TrackingManager by unsupported() {
            override fun trackActionEvent(actionEvent: ActionEvent) {
                events += actionEvent
            }
        },
        downloadableIssueService = unsupported(),
        connectivityService = object : ConnectivityService by unsupported() {
            // Reports a connection on every check.
            override fun isConnected() = true
        },
        contentUrlResolver = resolver,
        dispatcherProvider = dispatcherProvider,
    )

    @After
    fun close() {
        fixture.close()
    }

    /**
     * Saves an issue of publication p1, version 2, with one content bundle at
     * /content/<id>/2/package.zip?key=k on the fixture server; isPurchased follows from
     * purchasedBy being non-empty. Returns what saveIssue returns, which the download test passes
     * to downloadIssue.
     */
    private fun issue(id: String, purchasable: Boolean, purchasedBy: Set<CatalogPurchaseOption>) = runBlocking {
        repository.saveIssue(
            Issue(
                entity = IssueEntity(
                    id = id, version = 2, name = "Issue $id", alias = null, externalId = null, contentLength = 100,
                    publicationDate = 0, productId = null, isPurchasable = purchasable,
                    isPurchased = purchasedBy.isNotEmpty(), purchasedBy = purchasedBy, isComingSoon = false,
                    deleteOnLogout = false, properties = emptyMap(), publicationId = "p1"
                ),
                publication = PublicationEntity("p1", "Weekly", PublicationType.KIOSK, emptyMap()),
                contents = listOf(
                    ContentEntity(
                        uri = fixture.server.url("/content/$id/2/package.zip?key=k").toString(), size = 100,
                        hash = null, mediatype = "ARCHIVE", contentType = CatalogIssueContentType.CONTENT_BUNDLE,
                        issueId = id, previewIssueId = null, issueVersion = 2
                    )
                )
            )
        )
    }

    /**
     * Builds a one-entry zip; use closes the ZipOutputStream before toByteArray, which writes the
     * archive's closing directory so the bytes form a complete zip.
     */
    private fun zip(): Buffer = Buffer().write(ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("pages-i1.xml"))
            zip.write("<pages issue=\"i1\"/>".toByteArray())
        }
    }.toByteArray())

    @Test
    fun accessibleIssueIsDownloadedFromTheUrlOfTheCatalog() = runBlocking {
        val issue = issue("i1", purchasable = false, purchasedBy = emptySet())
        // The fixture server answers the next request, the package download, with that zip.
        fixture.server.enqueue(MockResponse().setBody(zip()))

        manager.downloadIssue(issue, silent = false)

        // Content ids join publication and issue, so p1 and i1 give "p1/i1"; the wait ends at the
        // first Ready status of version 2 or fails after ten seconds.
        val status = withTimeout(10_000) {
            manager.observeContentStatus("p1/i1", 2).first { it.state == IndexingState.Ready }
        }
        assertEquals(false, status.updateAvailable)
        // The package was fetched from the catalog's URL with its query kept.
        assertEquals("/content/i1/2/package.zip?key=k", fixture.server.takeRequest().path)
        assertTrue(manager.getContent("p1/i1").exists("pages-i1.xml"))
        assertEquals(listOf("i1"), manager.getDownloadedIssueIds())
        // A single issue_download event was tracked for the one download.
        assertEquals(listOf("issue_download"), events.map { it.name })
    }

    @Test
    fun issueUnlockedByEntitlementGetsItsContentUrlOnlyWhileLoggedIn() {
        // Purchasable and unlocked only by ENTITLEMENT, so access depends on the login.
        issue("i2", purchasable = true, purchasedBy = setOf(CatalogPurchaseOption.ENTITLEMENT))
        val bundle = PackageBundle("p1/i2", 2, "package.zip")

        // While logged out, resolving the bundle's URL fails with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { resolver.createRequest(bundle) }

        loggedIn = true
        // Once logged in, the request goes to the catalog's URL for version 2.
        assertEquals(fixture.server.url("/content/i2/2/package.zip?key=k"), resolver.createRequest(bundle).url)
    }
}
