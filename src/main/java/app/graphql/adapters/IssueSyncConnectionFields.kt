package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.Access

/**
 * Fragment IssueSyncConnectionFields on CatalogContentsConnection: what the app needs to sync its
 * local issues.
 */
data class IssueSyncConnectionFields(
    val pageInfo: TypedWrapper,
    val edges: List<Edge>,
) : Fragment.Data {
    /**
     * Paging state with its PageInfoFields.
     */
    data class TypedWrapper(
        val typename: String,
        val pageInfoFields: PageInfoFields,
    )

    /**
     * One edge of the page.
     */
    data class Edge(
        val content: Content,
    )

    /**
     * One content; onIssue is set when it is an issue.
     */
    data class Content(
        val __typename: String,
        val id: String,
        val onIssue: Issue?,
    )

    /**
     * An issue with its sizes, purchase state and files.
     */
    data class Issue(
        val __typename: String,
        val id: String,
        val version: Int,
        val access: Access,
        val contentLength: Long,
        val previewContentLength: Long?,
        val publication: Publication,
        val properties: List<Property>,
        val purchaseData: ContentPurchaseDataFields.PurchaseData,
        val issueResources: ResourcesFields,
    )

    /**
     * The publication of the issue.
     */
    data class Publication(
        val id: String,
    )

    /**
     * One property of the issue with its PropertyFields.
     */
    data class Property(
        val __typename: String,
        val propertyFields: ProductFieldsData,
    )
}
