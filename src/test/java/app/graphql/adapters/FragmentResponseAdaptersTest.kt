/*
 * Feeds hand-written GraphQL JSON through the generated fragment response adapters and checks the
 * nested fragment data they produce. A content page and a search page are each parsed as one
 * object; the __typename of every node picks which type-specific branch is filled and which stays
 * null, while shared fields such as access, properties, thumbnails and purchase data are read the
 * same way for both kinds. Unknown enum values and absent required fields show how the adapters
 * treat unexpected input.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.PurchaseOption
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class FragmentResponseAdaptersTest {

    private fun reader(json: String) = BufferedSourceJsonReader(Buffer().writeUtf8(json))

    /**
     * Builds one content node of the given type; extra is pasted before the closing brace, so it
     * must begin with a comma, and it carries the type-specific fields.
     */
    private fun content(typename: String, id: String, extra: String) = """
        {"__typename":"$typename","id":"$id","version":2,"name":"N $id","description":"","index":1,
         "alias":null,"externalId":"x-$id","publicationDate":"2024-05-01T00:00:00Z","unpublishDate":null,
         "lastModified":"2024-05-02T00:00:00Z","access":"PAID","publication":{"id":"pub1","type":"KIOSK"},
         "productId":null,"properties":[{"__typename":"Property","key":"color","value":null}],
         "thumbnails":[{"__typename":"Thumbnail","kind":"cover","url":"https://cdn.test/c.jpg",
           "properties":[{"__typename":"Property","key":"w","value":"300"}]}],
         "purchaseData":{"purchased":true,"purchasedBy":["SUBSCRIPTION","SOMETHING_NEW"]}$extra}
    """

    /**
     * One page with an Issue edge and a Post edge, the Post left without blocks and resources.
     */
    private val page = """
        {"pageInfo":{"__typename":"PageInfo","hasNextPage":true,"endCursor":null},"totalCount":7,"edges":[
          {"content":${content("Issue", "i1", ""","contentLength":123456789012,"previewContentLength":null,"numberOfPages":48""")}},
          {"content":${content("Post", "p1", ""","bundleId":null,"postType":"article",
             "authors":[{"__typename":"Author","name":"Ann","email":null}],"taxonomies":[]""")}}
        ]}
    """

    @Test
    fun contentsPageParsesIntoFragmentData() {
        // obj(true) wraps the adapter so the whole object is buffered before it is read.
        val parsed = ContentsConnectionFieldsAdapter.obj(true).fromJson(reader(page), CustomScalarAdapters.Empty)

        assertEquals(PageInfoFields(hasNextPage = true, endCursor = null), parsed.pageInfo.pageInfoFields)
        assertEquals(7, parsed.totalCount)
        val issue = parsed.edges[0].content.productDetailsFields
        assertEquals("Issue", issue.typename)
        // 123456789012 is beyond the Int range, so the content length is checked as a Long; the
        // null preview length is kept.
        assertEquals(ContentSizeFields(123456789012L, null, 48), issue.issue!!.issueMetadataFields)
        assertNull(issue.post)
        val metadata = issue.contentMetadataFields
        assertEquals(Access.PAID, metadata.access)
        assertNull(metadata.seoMetadata)
        assertEquals(ProductFieldsData("color", null), metadata.properties.single().propertyFields)
        assertEquals("300", metadata.thumbnails.single().fragment.properties.single().productFieldsData.value)
        // "SOMETHING_NEW" has no matching purchase option and comes back as UNKNOWN__ instead of
        // failing the parse.
        assertEquals(listOf(PurchaseOption.SUBSCRIPTION, PurchaseOption.UNKNOWN__), issue.purchaseData.purchaseData.purchasedBy)

        val post = parsed.edges[1].content.productDetailsFields
        assertNull(post.issue)
        val postFields = post.post!!.postMetadataFields
        assertEquals(ContentNode("Ann", null), postFields.authors.single().node)
        // fields left out by @include stay null
        assertNull(postFields.blocks)
        assertNull(postFields.resources)
    }

    @Test
    fun searchHitsPickTheBranchOfTheirType() {
        val json = """
            {"pageInfo":{"__typename":"PageInfo","hasNextPage":false,"endCursor":"c2"},"totalCount":2,"edges":[
              {"contentSearchResult":{"__typename":"IssueSearchResult",
                "issue":${content("Issue", "i1", ""","contentLength":1,"previewContentLength":2,"numberOfPages":3""")},
                "pagesConnection":{"pageInfo":{"__typename":"PageInfo","hasNextPage":false,"endCursor":null},"totalCount":1,
                  "edges":[{"pageHit":{"excerpt":"…term…","pageIndex":4,"pageLabel":null,"pageNumber":5,"pageTitle":null,"elementAlias":null}}]}}},
              {"contentSearchResult":{"__typename":"PostSearchResult","excerpt":"hit",
                "post":${content("Post", "p1", ""","bundleId":"b1","postType":"news","authors":[],"taxonomies":[]""")}}}
            ]}
        """
        val parsed = ContentSearchResponseAdapter.obj(true).fromJson(reader(json), CustomScalarAdapters.Empty)

        val issueHit = parsed.edges[0].contentSearchResult
        // The IssueSearchResult typename fills onIssueSearchResult only.
        assertNull(issueHit.onPostSearchResult)
        val pages = issueHit.onIssueSearchResult!!.issueSearchResultFields.pagesConnection
        // The hit's pageNumber 5 is read apart from its pageIndex 4.
        assertEquals(5, pages.edges.single().pageHit.pageNumber)
        val postHit = parsed.edges[1].contentSearchResult
        assertNull(postHit.onIssueSearchResult)
        assertEquals("b1", postHit.onPostSearchResult!!.postSearchResultFields.post.postMetadataFields.bundleId)
    }

    @Test
    fun missingRequiredFieldFails() {
        // numberOfPages is required by IssueMetadataFields
        val broken = page.replace(""","numberOfPages":48""", "")
        // The adapter reports the absent required field as a NullPointerException.
        assertThrows(NullPointerException::class.java) {
            ContentsConnectionFieldsAdapter.obj(true).fromJson(reader(broken), CustomScalarAdapters.Empty)
        }
    }
}
