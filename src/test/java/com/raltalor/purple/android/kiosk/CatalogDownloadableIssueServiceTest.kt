package com.raltalor.purple.android.kiosk

import android.content.Context
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.catalog.graphql.CatalogServerFixture
import dispatchers.DispatcherProvider
import kotlinx.coroutines.Dispatchers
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
class CatalogDownloadableIssueServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val fixture = CatalogServerFixture(context)
    private val repository = fixture.repository
    private val service = CatalogDownloadableIssueService(repository, object : DispatcherProvider {
        override val io = Dispatchers.Unconfined
        override val default = Dispatchers.Unconfined
    })

    @After
    fun close() {
        fixture.close()
    }

    private fun issueNode(id: String, publicationDate: String, previewLength: String, previewResources: String) = """
        {"content":{"__typename":"Issue","id":"$id","version":1,"name":"Issue $id","alias":"alias-$id","externalId":null,
          "contentLength":4096,"previewContentLength":$previewLength,"publicationDate":"$publicationDate","access":"PAID",
          "productId":null,"properties":[],
          "publication":{"id":"p1","name":"Weekly","type":"KIOSK","properties":[],"tocSettings":{"pageLabelsEnabled":true,"style":"LARGE"}},
          "purchaseData":{"purchased":false,"purchasedBy":[]},
          "resources":[{"__typename":"Resource","contentLength":4096,"id":"r-$id","type":"ARCHIVE","url":"http://localhost/$id.zip"}],
          "previewResources":$previewResources}}"""

    @Test
    fun requestedIssuesAndPreviewsAreStoredBeforeTheyAreHandedOut() {
        val previewResource =
            """[{"__typename":"Resource","contentLength":100,"id":"pr","type":"ARCHIVE","url":"http://localhost/p.zip"}]"""
        fixture.server.enqueue(
            MockResponse().setBody(
                """{"data":{"catalog":{"contentsConnection":{"__typename":"CatalogContentsConnection",
                  "pageInfo":{"__typename":"PageInfo","hasNextPage":false,"endCursor":null},"totalCount":3,"edges":[
                  ${issueNode("i1", "2024-03-01T00:00:00Z", "null", "[]")},
                  ${issueNode("i2", "2024-03-01T00:00:00Z", "100", previewResource)},
                  ${issueNode("i3", "2999-01-01T00:00:00Z", "null", "[]")}]}}}}"""
            )
        )

        val found = runBlocking { service.findByIssueIds(listOf("i1", "preview_i2", "i3")) }

        // the published issue is stored, the requested preview instead of its issue, the issue
        // published in the future not at all
        assertEquals(listOf("i1", "preview_i2"), found.map { it.id })
        assertEquals(listOf("http://localhost/i1.zip"), (found[0] as Issue).contents.map { it.uri })
        assertEquals(listOf("http://localhost/p.zip"), (found[1] as PreviewIssue).contents.map { it.uri })
        runBlocking {
            assertEquals(found[0], repository.getIssueById("i1"))
            assertEquals(found[1], repository.getPreviewIssueById("preview_i2"))
            assertNull(repository.getIssueById("i3"))
            assertEquals(found[0], service.findByIssueId("i1"))
        }
    }
}
