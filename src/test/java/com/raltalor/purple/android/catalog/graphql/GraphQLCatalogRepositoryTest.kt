package com.raltalor.purple.android.catalog.graphql

import android.content.Context
import app.catalog.model.DefaultCatalogIssue
import com.google.gson.JsonParser
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.db.catalog.ContentEntity
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GraphQLCatalogRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private var accessToken: String? = "old-token"
    private var refreshToken: String? = "refresh-token"
    private var refreshes = 0
    private var verifications = 0

    private val entitlementManager = object : EntitlementManager by unsupported() {
        override fun getAccessToken() = accessToken
        override fun getRefreshToken() = refreshToken
        override suspend fun refreshAccessToken() {
            refreshes++
            accessToken = "new-token"
        }
        override suspend fun verifyLogin() = app.catalog.model.EntitlementResult("", null, emptyList()).also {
            verifications++
        }
    }

    private val fixture = CatalogServerFixture(
        context,
        entitlementManager,
        object : IssueContentManager by unsupported() {
            override suspend fun fetchContentStatus(contentId: String, version: Int): ContentStatus? =
                if (contentId == "p1/i1" && version == 2) ContentStatus(app.content.IndexingState.Ready, true) else null
        },
    )
    private val server = fixture.server
    private val repository = fixture.repository

    @After
    fun close() {
        fixture.close()
    }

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

    private fun authorizationOf(requestBody: String) =
        JsonParser.parseString(requestBody).asJsonObject["variables"].asJsonObject["authorization"].asJsonObject

    @Test
    fun contentsPageIsFetchedAndMappedWithIssueStates() {
        server.enqueue(contentsAnswer(totalCount = 5))

        val page = runBlocking { repository.getContents(null, null, 10, null, null) }

        assertEquals(5, page.totalCount)
        assertEquals("cursor-1", page.cursor)
        val issue = page.nodes.single() as DefaultCatalogIssue
        assertEquals("i1", issue.id)
        assertEquals("p1", issue.publicationId)
        assertEquals(setOf(CatalogPurchaseOption.SUBSCRIPTION), issue.purchaseData.purchasedBy)
        assertEquals(mapOf("cover" to "http://localhost/c.jpg"), issue.thumbnails)
        assertEquals(1_709_251_200_000, issue.publicationDate)
        // the stored content status of publication p1 / issue i1 in version 2 makes it installed
        assertEquals(CatalogIssueInstallState.INSTALLED, issue.state.installState)
        assertEquals(true, issue.state.updateAvailable)
        // the preview has no stored content
        assertEquals(CatalogIssueInstallState.NOT_INSTALLED, issue.previewIssue!!.state.installState)
        assertEquals(512L, issue.previewIssue!!.contentLength)
        assertEquals("old-token", authorizationOf(server.takeRequest().body.readUtf8())["accessToken"].asString)
    }

    @Test
    fun rejectedTokenIsRefreshedOnceAndTheQueryRetried() {
        val rejected = """"errors":[{"message":"token expired","extensions":{"code":"INVALID_ENTITLEMENT_TOKEN"}}],"""
        server.enqueue(contentsAnswer(totalCount = 1, errors = rejected))
        server.enqueue(contentsAnswer(totalCount = 2))

        val page = runBlocking { repository.getContents(null, null, 10, null, null) }

        assertEquals(2, page.totalCount)
        assertEquals(1, refreshes)
        assertEquals(2, server.requestCount)
        server.takeRequest()
        assertEquals("new-token", authorizationOf(server.takeRequest().body.readUtf8())["accessToken"].asString)
    }

    @Test
    fun withoutRefreshTokenTheLoginIsVerifiedAndTheFirstAnswerKept() {
        refreshToken = null
        val rejected = """"errors":[{"message":"token expired","extensions":{"code":"INVALID_ENTITLEMENT_TOKEN"}}],"""
        server.enqueue(contentsAnswer(totalCount = 1, errors = rejected))

        val page = runBlocking { repository.getContents(null, null, 10, null, null) }

        assertEquals(1, page.totalCount)
        assertEquals(0, refreshes)
        assertEquals(1, verifications)
        assertEquals(1, server.requestCount)
    }

    private val publication = PublicationEntity("p1", "Weekly", PublicationType.KIOSK, emptyMap())

    private fun issue(id: String) = Issue(
        IssueEntity(
            id = id, version = 2, name = "Issue $id", alias = "alias-$id", externalId = "ext-$id",
            contentLength = 2048, publicationDate = 1_700_000_000_000, productId = null,
            isPurchasable = false, isPurchased = false, purchasedBy = emptySet(), isComingSoon = false,
            deleteOnLogout = false, properties = emptyMap(), publicationId = "p1"
        ),
        publication,
        listOf(ContentEntity("http://localhost/$id.zip", 2048, null, "ARCHIVE", CatalogIssueContentType.CONTENT_BUNDLE, id, null, 2))
    )

    @Test
    fun issuesAreSavedAndReadBackThroughTheRepository() = runBlocking {
        val saved = repository.saveIssue(issue("i1"))
        assertEquals(issue("i1"), saved)
        assertEquals(saved, repository.getIssueByAlias("alias-i1"))
        assertEquals(saved, repository.getIssueByExternalId("ext-i1"))

        val preview = PreviewIssue(
            PreviewIssueEntity("preview_i1", 2, 512, "i1", "p1"),
            saved,
            listOf(ContentEntity("http://localhost/p.zip", 512, null, "ARCHIVE", CatalogIssueContentType.CONTENT_BUNDLE, null, "preview_i1", 2))
        )
        assertEquals(preview, repository.savePreviewIssue(preview))
        assertEquals(listOf(preview), repository.getPreviewIssues())

        // deleting the issue takes its preview along
        repository.deleteIssueContent("i1")
        assertNull(repository.getIssueById("i1"))
        assertNull(repository.getPreviewIssueById("preview_i1"))
    }
}
