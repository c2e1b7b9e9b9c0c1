/*
 * Tests the GraphQL catalog repository against a mock web server supplied by CatalogServerFixture.
 * It checks how a contents page is mapped into catalog issues, how a rejected entitlement token
 * leads either to one refresh and retry or to a login verification, and how issue sync stores
 * entities. A fake entitlement manager hands out mutable tokens and counts refreshes and
 * verifications. A fake content manager reports stored content only for "p1/i1" at version 2. Each
 * test enqueues canned answers before calling the repository, then reads the recorded requests
 * back in order, and the fixture is closed after every test.
 */
package com.raltalor.purple.android.catalog.graphql

import android.content.Context
import app.catalog.model.DefaultCatalogIssue
import com.google.gson.JsonParser
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.db.catalog.ContentEntity
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.testing.unsupported
import core.ContentStatus
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GraphQLCatalogRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Token state read through the fake entitlement manager: refreshAccessToken swaps accessToken
     * to "new-token", and one test clears refreshToken to force the path without a refresh.
     */
    private var accessToken: String? = "old-token"
    private var refreshToken: String? = "refresh-token"
    /**
     * Counters that let the tests tell the refresh path from the login verification path.
     */
    private var refreshes = 0
    private var verifications = 0

    /**
     * Only the four token members are overridden; every other member is delegated by Kotlin's "by"
     * to the object that unsupported() returns.
     */
    private val entitlementManager = object : EntitlementManager by unsupported() {
        override fun getAccessToken() = accessToken
        override fun getRefreshToken() = refreshToken
        // Counts the call and installs a different token, so a retried query can be told apart
        // from the first one by its authorization variable.
        override suspend fun refreshAccessToken() {
            refreshes++
            accessToken = "new-token"
        }
        // Returns an EntitlementResult with empty fields and counts the call, so the test can
        // assert that verification happened without any refresh.
        override suspend fun verifyLogin() = app.catalog.model.EntitlementResult("", null, emptyList()).also {
            verifications++
        }
    }

    private val fixture = CatalogServerFixture(
        context,
        entitlementManager,
        object : IssueContentManager by unsupported() {
            // Only content id "p1/i1" at version 2 gets a Ready status. The first test reads this
            // back as INSTALLED with updateAvailable true, while every other id, the preview's
            // included, gets null.
            override suspend fun fetchContentStatus(contentId: String, version: Int): ContentStatus? =
                if (contentId == "p1/i1" && version == 2) ContentStatus(app.content.IndexingState.Ready, true) else null
        },
    )
    /**
     * The server and repository come from the same fixture, so answers enqueued here are the ones
     * the repository receives.
     */
    private val server = fixture.server
    private val repository = fixture.repository

    @After
    fun close() {
        fixture.close()
    }

    /**
     * Builds a page with one paid issue edge. totalCount varies so a test can tell which of two
     * enqueued answers was used; errors, when given, is spliced in before "data" and so must end
     * with a comma.
     */
    private fun contentsAnswer(totalCount: Int, errors: String = "") = MockResponse().setBody(
        """{$errors"data":{"catalog":{"contentsConnection":{"__typename":"CatalogContentsConnection",
          "pageInfo":{"__typename":"PageInfo","hasNextPage":true,"endCursor":"cursor-1"},"totalCount":$totalCount,
          "edges":[{"content":{"__typename":"Issue","id":"i1","version":2,"name":"Spring","description":"The spring issue",
            "index":0,"alias":"spring","externalId":null,"publicationDate":"2024-03-01T00:00:00Z","unpublishDate":null,
            "lastModified":"2024-03-02T00:00:00Z","access":"PAID","publication":{"id":"p1","type":"KIOSK"},
            "productId":"prod-1","properties":[{"__typename":"Property","key":"color","value":"red"}],
            "thumbnails":[{"__typename":"Thumbnail","kind":"cover","url":"http://localhost/c.jpg","properties":[]}],
            "purchaseData":{"purchased":true,"purchasedBy":["SUBSCRIPTION"]},
            "contentLength":2048,"previewContentLength":512,"numberOfPages":40}}]}}}}"""
    )

    /**
     * Digs variables.authorization out of a recorded GraphQL request body; a missing level makes
     * the call fail and fails the test.
     */
    private fun authorizationOf(requestBody: String) =
        JsonParser.parseString(requestBody).asJsonObject["variables"].asJsonObject["authorization"].asJsonObject

    @Test
    fun contentsPageIsFetchedAndMappedWithIssueStates() {
        server.enqueue(contentsAnswer(totalCount = 5))

        // The mock server ignores the arguments and serves the single enqueued answer.
        val page = runBlocking { repository.getContents(null, null, 10, null, null) }

        assertEquals(5, page.totalCount)
        // pageInfo.endCursor becomes the page cursor, and totalCount is taken from the connection,
        // not from the number of edges (5 versus 1).
        assertEquals("cursor-1", page.cursor)
        val issue = page.nodes.single() as DefaultCatalogIssue
        assertEquals("i1", issue.id)
        assertEquals("p1", issue.publicationId)
        // The purchasedBy string list is mapped to a set of CatalogPurchaseOption values.
        assertEquals(setOf(CatalogPurchaseOption.SUBSCRIPTION), issue.purchaseData.purchasedBy)
        // Thumbnails become a map from kind to url.
        assertEquals(mapOf("cover" to "http://localhost/c.jpg"), issue.thumbnails)
        // The ISO-8601 publicationDate string is expected as epoch milliseconds in UTC.
        assertEquals(1_709_251_200_000, issue.publicationDate)
        // the stored content status of publication p1 / issue i1 in version 2 makes it installed
        assertEquals(CatalogIssueInstallState.INSTALLED, issue.state.installState)
        assertEquals(true, issue.state.updateAvailable)
        // the preview has no stored content
        assertEquals(CatalogIssueInstallState.NOT_INSTALLED, issue.previewIssue!!.state.installState)
        // The preview takes previewContentLength (512), not the issue's contentLength (2048).
        assertEquals(512L, issue.previewIssue!!.contentLength)
        // The first request carries the token held before any refresh.
        assertEquals("old-token", authorizationOf(server.takeRequest().body.readUtf8())["accessToken"].asString)
    }

    @Test
    fun rejectedTokenIsRefreshedOnceAndTheQueryRetried() {
        // A GraphQL errors array with code INVALID_ENTITLEMENT_TOKEN; the trailing comma lets
        // contentsAnswer place it ahead of "data".
        val rejected = """"errors":[{"message":"token expired","extensions":{"code":"INVALID_ENTITLEMENT_TOKEN"}}],"""
        // The rejected answer says totalCount 1 and the retry says 2, so the returned page shows
        // which answer was kept.
        server.enqueue(contentsAnswer(totalCount = 1, errors = rejected))
        server.enqueue(contentsAnswer(totalCount = 2))

        val page = runBlocking { repository.getContents(null, null, 10, null, null) }

        assertEquals(2, page.totalCount)
        assertEquals(1, refreshes)
        assertEquals(2, server.requestCount)
        // Discards the first recorded request, so the next take returns the retried one.
        server.takeRequest()
        assertEquals("new-token", authorizationOf(server.takeRequest().body.readUtf8())["accessToken"].asString)
    }

    @Test
    fun withoutRefreshTokenTheLoginIsVerifiedAndTheFirstAnswerKept() {
        // With no refresh token, the repository is expected to call verifyLogin instead of
        // refreshing and not to send the query again.
        refreshToken = null
        val rejected = """"errors":[{"message":"token expired","extensions":{"code":"INVALID_ENTITLEMENT_TOKEN"}}],"""
        server.enqueue(contentsAnswer(totalCount = 1, errors = rejected))

        val page = runBlocking { repository.getContents(null, null, 10, null, null) }

        // The data of the rejected answer is still returned as the page.
        assertEquals(1, page.totalCount)
        assertEquals(0, refreshes)
        assertEquals(1, verifications)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun syncedIssuesAndRequestedPreviewsStoreWhatTheCatalogReturns() = runBlocking {
        // A single archive resource that is expected to become the preview's only content.
        val previewResource =
            """[{"__typename":"Resource","contentLength":100,"id":"pr","type":"ARCHIVE","url":"http://localhost/p.zip"}]"""
        // Details for i1 and i2 are enqueued in that order. The expected entities below follow
        // from what issueDetails produces for the given overrides.
        fixture.enqueueIssueDetails(
            issueDetails("i1", purchasedBy = """["ENTITLEMENT"]"""),
            issueDetails("i2", previewLength = "100", previewResources = previewResource),
        )

        // The "preview_i2" id asks for the preview of i2 and stores it under the prefixed id,
        // while "i1" syncs the full issue.
        repository.syncIssues(listOf("i1", "preview_i2")).await()

        val stored = repository.getIssueById("i1")!!
        assertEquals(
            IssueEntity(
                id = "i1", version = 1, name = "Issue i1", alias = "alias-i1", externalId = null,
                contentLength = 4096, publicationDate = 1_709_251_200_000, productId = "prod-i1",
                isPurchasable = true, isPurchased = true, purchasedBy = setOf(CatalogPurchaseOption.ENTITLEMENT),
                isComingSoon = false, deleteOnLogout = true, properties = mapOf("color" to "red"), publicationId = "p1"
            ),
            stored.entity
        )
        assertEquals(PublicationEntity("p1", "Weekly", PublicationType.KIOSK, emptyMap()), stored.publication)
        // The single archive resource of i1 is stored as a CONTENT_BUNDLE content owned by issue
        // i1 at version 1.
        assertEquals(
            listOf(ContentEntity("http://localhost/i1.zip", 4096, null, "ARCHIVE", CatalogIssueContentType.CONTENT_BUNDLE, "i1", null, 1)),
            stored.contents
        )
        // the requested preview is stored with its own contents
        val preview = repository.getPreviewIssueById("preview_i2")!!
        // The preview entity keeps the prefixed id, version 1, the preview length 100, its parent
        // issue i2 and publication p1.
        assertEquals(PreviewIssueEntity("preview_i2", 1, 100, "i2", "p1"), preview.entity)
        assertEquals(listOf("http://localhost/p.zip"), preview.contents.map { it.uri })

        // a later sync keeps only the contents the catalog still lists
        fixture.enqueueIssueDetails(issueDetails("i1", resourceUrl = "http://localhost/i1-v2.zip"))
        repository.syncIssues(listOf("i1")).await()
        // The earlier content is replaced, not kept alongside the new one.
        assertEquals(listOf("http://localhost/i1-v2.zip"), repository.getIssueById("i1")!!.contents.map { it.uri })
    }
}
