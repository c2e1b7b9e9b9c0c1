/*
 * Describes one GraphQL query for the Apollo Kotlin client that fetches a page of catalog
 * publications, optionally with each publication's contents. The class fields hold the query
 * variables, and serializeVariables writes them out as JSON through the variables adapter. The
 * query text comes from the companion's document(), and rootField() supplies the same selection as
 * compiled field data. The response is parsed by the response adapter into Data, then Catalog,
 * then PublicationsConnection, whose publicationFields carries the fields of the PublicationFields
 * fragment.
 */
package com.raltalor.purple.android.catalog

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.QueryType
import app.catalog.query.ContentFilter
import app.catalog.query.ContentPositionInput
import app.catalog.query.ContentSortOrder
import app.catalog.query.DeviceInfo
import app.catalog.query.PropertyFilter
import app.catalog.query.PublicationFilter
import app.catalog.selections.CatalogPublicationsSelections
import app.graphql.adapters.PublicationFields

import com.raltalor.purple.android.catalog.adapter.PublicationsQuery_ResponseAdapter as DataAdapter
import com.raltalor.purple.android.catalog.adapter.PublicationsQuery_VariablesAdapter as VariablesAdapter

/**
 * Only appInfo, deviceInfo and authorization must be supplied, matching the non-null variables in
 * document(). Each other variable defaults to Optional.Absent. For a Boolean! flag with a default,
 * leaving it unsent means GraphQL uses the document's default of false.
 */
data class PublicationsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<PublicationFilter> = Optional.Absent,
    val sort: Optional<List<ContentPositionInput>?> = Optional.Absent,
    val first: Optional<Int> = Optional.Absent,
    val after: Optional<String> = Optional.Absent,
    val includeContents: Optional<Boolean> = Optional.Absent,
    val contentFilter: Optional<ContentFilter> = Optional.Absent,
    val contentSort: Optional<List<ContentSortOrder>?> = Optional.Absent,
    val contentFirst: Optional<Int> = Optional.Absent,
    val contentAfter: Optional<String> = Optional.Absent,
    val includeBundledContent: Optional<Boolean> = Optional.Absent,
    val includeResources: Optional<Boolean> = Optional.Absent,
    val includeBlocks: Optional<Boolean> = Optional.Absent,
    val includeHtml: Optional<Boolean> = Optional.Absent,
    val includeContentSeoMetadata: Optional<Boolean> = Optional.Absent,
    val propertyFilter: Optional<PropertyFilter> = Optional.Absent
) : Query<PublicationsQuery.Data> {
    /**
     * Must match the operation name in document(), which is "query Publications".
     */
    override fun name(): String = "Publications"

    override fun document(): String = Companion.document()

    /**
     * A fixed identifier for the operation, the same for every instance whatever its variable
     * values. It is tied to this query text rather than to the arguments.
     */
    override fun id(): String = "f4d31b2e841d6fb1ff5f114509c239bd5f9b13ebab0a97c809474928cbeaec2c"

    /**
     * obj() wraps the response adapter so that it reads a whole JSON object into Data.
     */
    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    /**
     * Passes this whole instance, so every variable property is handed to the variables adapter.
     * customScalarAdapters is forwarded for any custom scalar types the adapter writes.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * The root is named "data" and typed as the schema's query type. Its nested selections come
     * from CatalogPublicationsSelections rather than being built here, so they must stay in step
     * with document().
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.type)
        .selections(CatalogPublicationsSelections.getCatalogFields())
        .build()

    /**
     * Mirrors the response JSON: data.catalog.publicationsConnection. All three levels are
     * non-null, so a response with a missing level cannot be built into these types.
     */
    data class Data(
        val catalog: Catalog
    ) : Query.Data

    data class Catalog(
        val publicationsConnection: PublicationsConnection
    )

    /**
     * __typename is requested explicitly beside the fragment spread. publicationFields holds what
     * the PublicationFields fragment selects: pageInfo, totalCount and the publication edges.
     */
    data class PublicationsConnection(
        val __typename: String,
        val publicationFields: PublicationFields
    )

    companion object {
        fun document(): String =
            "query Publications(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: PublicationFilter, \$sort: [PublicationComparator!], \$first: Int, \$after: String, \$includeContents: Boolean! = false , \$contentFilter: ContentFilter, \$contentSort: [ContentComparator!], \$contentFirst: Int, \$contentAfter: String, \$includeBundledContent: Boolean! = false , \$includeResources: Boolean! = false , \$includeBlocks: Boolean! = false , \$includeHtml: Boolean! = false , \$includeContentSeoMetadata: Boolean! = false , \$propertyFilter: PropertyFilter) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { publicationsConnection(filter: \$filter, sort: \$sort, first: \$first, after: \$after) { __typename ...PublicationFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment PublicationMetadataFields on Publication { id externalId name description type index language currentContentId thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } }  fragment SeoFields on SeoMetadata { key value }  fragment ContentMetadataFields on Content { id version name description index alias externalId publicationDate unpublishDate lastModified access publication { id type } productId properties(filter: \$propertyFilter) { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }  fragment IssueMetadataFields on Issue { contentLength previewContentLength numberOfPages }  fragment AuthorsFields on Author { name email }  fragment TaxonomySummaryFields on Taxonomy { id internalId name type parentId properties { __typename ...PropertyFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment PostBlocksFields on ContentBlock { id type parentId children sequence level html properties { __typename ...PropertyFields } }  fragment ResourceFields on Resource { contentLength id type url properties { __typename ...PropertyFields } }  fragment PostMetadataFields on Post { bundleId postType authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } blocks: content @include(if: \$includeBlocks) { __typename ...PostBlocksFields } previewBlocks: previewContentBlocks @include(if: \$includeBlocks) { __typename ...PostBlocksFields } contentHtml @include(if: \$includeHtml) previewContentHtml @include(if: \$includeHtml) resources @include(if: \$includeResources) { __typename ...ResourceFields } previewResources @include(if: \$includeResources) { __typename ...ResourceFields } }  fragment BundleMetadataFields on Bundle { authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } contents @include(if: \$includeBundledContent) { content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } } }  fragment ContentFields on Content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ... on Issue { __typename ...IssueMetadataFields } ... on Post { __typename ...PostMetadataFields } ... on Bundle { __typename ...BundleMetadataFields } }  fragment ContentsConnectionFields on CatalogContentsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { content: node { __typename ...ContentFields } } }  fragment PublicationFields on CatalogPublicationsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { publication: node { __typename ...PublicationMetadataFields contentsConnection(filter: \$contentFilter, sort: \$contentSort, first: \$contentFirst, after: \$contentAfter) @include(if: \$includeContents) { __typename ...ContentsConnectionFields } } } }"
    }
}
