package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.PublicationType
import com.raltalor.purple.android.catalog.type.PurchaseOption
import com.raltalor.purple.android.catalog.type.TocStyle

/**
 * Fragment LocalIssueDetailsConnectionFields on CatalogContentsConnection: details of the issues
 * stored on the device.
 */
data class LocalIssueDetailsConnectionFields(
    val pageInfo: PageInfo,
    val totalCount: Int,
    val edges: List<Edge>,
) : Fragment.Data {
    /**
     * Paging state with its PageInfoFields.
     */
    data class PageInfo(
        val __typename: String,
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
        val onIssue: Issue?,
    )

    /**
     * An issue with what the reader needs to open it.
     */
    data class Issue(
        val __typename: String,
        val id: String,
        val version: Int,
        val name: String,
        val alias: String?,
        val externalId: String?,
        val contentLength: Long,
        val previewContentLength: Long?,
        val publicationDate: String,
        val access: Access,
        val productId: String?,
        val properties: List<Property>,
        val publication: Publication,
        val purchaseData: PurchaseInfo,
        val issueResources: ResourcesFields,
    )

    /**
     * The publication of the issue.
     */
    data class Publication(
        val id: String,
        val name: String,
        val type: PublicationType,
        val properties: List<Property>,
        val tocSettings: TocSettings,
    )

    /**
     * How the table of contents is shown.
     */
    data class TocSettings(
        val pageLabelsEnabled: Boolean,
        val style: TocStyle,
    )

    /**
     * Whether the user owns the issue and by which purchase options.
     */
    data class PurchaseInfo(
        val purchased: Boolean,
        val purchasedBy: List<PurchaseOption>,
    )

    /**
     * One property of the issue or publication with its PropertyFields.
     */
    data class Property(
        val __typename: String,
        val propertyFields: ProductFieldsData,
    )
}
