/*
 * Describes one paged request for catalog contents as an Apollo Kotlin query. The constructor
 * holds the variables, serializeVariables hands them to the generated variables adapter, and
 * adapter() parses the reply into the nested Data, Catalog and ContentsConnection classes. The
 * three required inputs identify the app, the device and the authorization. filter, sort, first
 * and after shape the connection page, and the include flags turn optional branches of the
 * document on. The operation text, its name and its fixed id are returned together so the runtime
 * can identify the operation.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.ContentsQuery_ResponseAdapter as ContentsQueryDataAdapter
import com.raltalor.purple.android.catalog.adapter.ContentsQuery_VariablesAdapter as ContentsQueryVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapters.ContentsConnectionFields
import app.catalog.selections.ContentsSelections
import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.ContentFilter
import app.catalog.query.ContentSortOrder
import app.catalog.query.DeviceInfo
import app.catalog.query.PropertyFilter
import app.catalog.query.QueryType

/**
 * Every Optional defaults to Absent, which leaves that variable out of the request. The include
 * flags then fall back to the document's default of false, so bundled contents, resources, blocks,
 * HTML and SEO metadata are skipped unless set to Optional.Present(true). first and after page
 * through the connection, and the endCursor that PageInfoFields returns is the cursor to pass as
 * after.
 */
data class ContentsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<ContentFilter> = Optional.Absent,
    val sort: Optional<List<ContentSortOrder?>?> = Optional.Absent,
    val first: Optional<Int> = Optional.Absent,
    val after: Optional<String> = Optional.Absent,
    val includeBundledContent: Optional<Boolean> = Optional.Absent,
    val includeResources: Optional<Boolean> = Optional.Absent,
    val includeBlocks: Optional<Boolean> = Optional.Absent,
    val includeHtml: Optional<Boolean> = Optional.Absent,
    val includeContentSeoMetadata: Optional<Boolean> = Optional.Absent,
    val propertyFilter: Optional<PropertyFilter> = Optional.Absent,
) : Query<ContentsQuery.Data> {
    /**
     * Fixed string tied to this operation text; the runtime can send it in place of the document,
     * so it has to stay paired with OPERATION_DOCUMENT.
     */
    override fun id(): String = "049d0291f66c7f18214d500a1396699405cfe87b62e7b2ab244dd84fc0910782"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "Contents"

    /**
     * Serialization of the constructor values into the variables JSON is left entirely to the
     * generated variables adapter.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ContentsQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the generated response adapter for a JSON object, so parsing the response body
     * yields a Data instance.
     */
    override fun adapter(): Adapter<Data> = ContentsQueryDataAdapter.obj()

    /**
     * Root of the compiled selection tree, named data and typed as the schema's query root. Its
     * selections come from ContentsSelections.catalogSelections and must mirror the catalog field
     * in OPERATION_DOCUMENT for cached reads to line up with the response.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = QueryType.type,
    ).selections(ContentsSelections.catalogSelections).build()

    data class Data(val catalog: Catalog) : Query.Data

    data class Catalog(val contentsConnection: ContentsConnection)

    /**
     * __typename is kept next to the fragment because the document asks for it before spreading
     * ContentsConnectionFields. The page info, totalCount and edges are parsed into
     * contentsConnectionFields.
     */
    data class ContentsConnection(val __typename: String, val contentsConnectionFields: ContentsConnectionFields)

    companion object {
        /**
         * A getter, not a stored constant, so the literal is returned on each access.
         * propertyFilter narrows only each content's properties list and not which contents are
         * returned. includeContentSeoMetadata gates SEO metadata on contents and also on their
         * taxonomies.
         */
        val OPERATION_DOCUMENT: String
            get() = "query Contents(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: ContentFilter, \$sort: [ContentComparator!], \$first: Int, \$after: String, \$includeBundledContent: Boolean! = false , \$includeResources: Boolean! = false , \$includeBlocks: Boolean! = false , \$includeHtml: Boolean! = false , \$includeContentSeoMetadata: Boolean! = false , \$propertyFilter: PropertyFilter) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { contentsConnection(filter: \$filter, sort: \$sort, first: \$first, after: \$after) { __typename ...ContentsConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment SeoFields on SeoMetadata { key value }  fragment ContentMetadataFields on Content { id version name description index alias externalId publicationDate unpublishDate lastModified access publication { id type } productId properties(filter: \$propertyFilter) { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }  fragment IssueMetadataFields on Issue { contentLength previewContentLength numberOfPages }  fragment AuthorsFields on Author { name email }  fragment TaxonomySummaryFields on Taxonomy { id internalId name type parentId properties { __typename ...PropertyFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment PostBlocksFields on ContentBlock { id type parentId children sequence level html properties { __typename ...PropertyFields } }  fragment ResourceFields on Resource { contentLength id type url properties { __typename ...PropertyFields } }  fragment PostMetadataFields on Post { bundleId postType authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } blocks: content @include(if: \$includeBlocks) { __typename ...PostBlocksFields } previewBlocks: previewContentBlocks @include(if: \$includeBlocks) { __typename ...PostBlocksFields } contentHtml @include(if: \$includeHtml) previewContentHtml @include(if: \$includeHtml) resources @include(if: \$includeResources) { __typename ...ResourceFields } previewResources @include(if: \$includeResources) { __typename ...ResourceFields } }  fragment BundleMetadataFields on Bundle { authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } contents @include(if: \$includeBundledContent) { content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } } }  fragment ContentFields on Content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ... on Issue { __typename ...IssueMetadataFields } ... on Post { __typename ...PostMetadataFields } ... on Bundle { __typename ...BundleMetadataFields } }  fragment ContentsConnectionFields on CatalogContentsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { content: node { __typename ...ContentFields } } }"
    }
}
