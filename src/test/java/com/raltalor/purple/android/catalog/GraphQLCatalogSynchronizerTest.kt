/*
 * Checks that a sync failing partway through writes nothing. The test stores issue i1 at version
 * 1, with preview preview_i1, in the fixture's in-memory database. The mock server first returns a
 * page holding version 2 of i1 that says more pages follow, and then a 500. Only the repository
 * and database are real in the synchronizer; every other dependency is unsupported().
 */
package com.raltalor.purple.android.catalog

import android.app.Application
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.catalog.db.catalog.ContentEntity
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import com.raltalor.purple.android.testing.unsupported
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GraphQLCatalogSynchronizerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val fixture = CatalogServerFixture(application)
    private val repository = fixture.repository

    /**
     * Uses the same database object the repository writes to, so both see the same rows.
     */
    private val synchronizer = GraphQLCatalogSynchronizer(
        application = application,
        repository = repository,
        purchasesManager = unsupported(),
        kioskManager = unsupported(),
        issueContentManager = unsupported(),
        issueCleanupManager = unsupported(),
        catalogDatabase = fixture.database,
        persistentDataService = unsupported(),
        bookmarkManager = unsupported(),
    )

    @After
    fun close() {
        fixture.close()
    }

    /**
     * Positional fields: size 100, no hash, mediatype "ARCHIVE", issue version 1. Callers set
     * exactly one of issueId or previewIssueId, which ties the content to an issue or to a
     * preview.
     */
    private fun content(uri: String, issueId: String?, previewIssueId: String?) =
        ContentEntity(uri, 100, null, "ARCHIVE", CatalogIssueContentType.CONTENT_BUNDLE, issueId, previewIssueId, 1)

    /**
     * The stored issue is version 1, not purchasable, with no properties. The value saveIssue
     * returns becomes the expected state after the failed sync.
     */
    private fun store(id: String): Issue = runBlocking {
        val issue = repository.saveIssue(
            Issue(
                IssueEntity(
                    id = id, version = 1, name = id, alias = null, externalId = null, contentLength = 100,
                    publicationDate = 0, productId = null, isPurchasable = false, isPurchased = false,
                    purchasedBy = emptySet(), isComingSoon = false, deleteOnLogout = true,
                    properties = emptyMap(), publicationId = "p1"
                ),
                PublicationEntity("p1", "Weekly", PublicationType.KIOSK, emptyMap()),
                listOf(content("http://localhost/$id-v1.zip", id, null))
            )
        )
        // Version 1 of the preview, tied to the stored issue and to publication p1.
        repository.savePreviewIssue(
            PreviewIssue(PreviewIssueEntity("preview_$id", 1, 10, id, "p1"), issue, listOf(content("http://localhost/preview-$id-v1.zip", null, "preview_$id")))
        )
        issue
    }

    /**
     * One page holding version 2 of i1: PAID, purchased by subscription, color blue, and a preview
     * of 256 bytes. hasNextPage decides whether the synchronizer asks for a page after "cursor-1".
     */
    private fun syncAnswer(hasNextPage: Boolean) = MockResponse().setBody(
        """{"data":{"catalog":{"contentsConnection":{"__typename":"CatalogContentsConnection",
          "pageInfo":{"__typename":"PageInfo","hasNextPage":$hasNextPage,"endCursor":"cursor-1"},
          "edges":[{"content":{"__typename":"Issue","id":"i1","version":2,"access":"PAID","contentLength":4096,
            "previewContentLength":256,"publication":{"id":"p1"},
            "properties":[{"__typename":"Property","key":"color","value":"blue"}],
            "purchaseData":{"purchased":true,"purchasedBy":["SUBSCRIPTION"]},
            "resources":[{"__typename":"Resource","contentLength":4096,"id":"r1","type":"ARCHIVE","url":"http://localhost/i1-v2.zip"}],
            "previewResources":[{"__typename":"Resource","contentLength":256,"id":"r2","type":"ARCHIVE","url":"http://localhost/preview-i1-v2.zip"}]}}]}}}}"""
    )

    @Test
    fun aFailedSyncLeavesTheStoredIssues() = runBlocking {
        val stored = store("i1")
        // The first page says another one follows, so the synchronizer requests a second page,
        // which fails with 500.
        fixture.server.enqueue(syncAnswer(hasNextPage = true))
        fixture.server.enqueue(MockResponse().setResponseCode(500))

        // The 500 must surface as a thrown failure from synchronize().
        assertTrue(runCatching { synchronizer.synchronize() }.isFailure)

        // Two requests: the first page and the failed second one.
        assertEquals(2, fixture.server.requestCount)
        // The issue is still exactly as stored, without the version 2, properties and purchase
        // data of page one.
        assertEquals(stored, repository.getIssueById("i1"))
        // The preview keeps version 1 even though page one carried a new preview resource.
        assertEquals(1, repository.getPreviewIssueById("preview_i1")!!.version)
    }
}
