/*
 * Defines a paged GraphQL query for catalog taxonomies on Apollo Kotlin's Query interface. A
 * caller builds TaxonomiesQuery with the three required context inputs and any optional paging,
 * filter and include flags. Apollo then reads document(), id() and name(), writes the variables
 * through serializeVariables, and parses the JSON reply through adapter() into the nested Data,
 * Catalog and TaxonomiesConnection classes. The companion object holds the operation text and
 * identifiers these methods return, and the include flags in that text decide which nested parts
 * of the reply are present.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.TaxonomiesQuery_ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.TaxonomiesQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapters.TaxonomyFields
import app.catalog.selections.TaxonomiesQuerySelections
import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.ContentFilter
import app.catalog.query.ContentSortOrder
import app.catalog.query.DeviceInfo
import app.catalog.query.PropertyFilter
import app.catalog.query.QueryType
import app.catalog.query.TaxonomyComparator
import app.catalog.query.TaxonomyFilter

/**
 * A parameter left as Optional.Absent is left out of the request instead of being sent as null.
 * For the Boolean flags the query declares a default of false, so leaving includeContents absent
 * drops the whole contentsConnection block. To page, set first to Optional.Present(20), and for
 * the next page set after to the endCursor from the previous reply's pageInfo. contentFirst and
 * contentAfter page the nested contents the same way, but they only take effect while
 * includeContents is true.
 */
data class TaxonomiesQuery(val appInfo: AppInfo, val deviceInfo: DeviceInfo, val authorization: Authorization, val filter: Optional<TaxonomyFilter> = Optional.Absent, val sort: Optional<List<TaxonomyComparator>> = Optional.Absent, val first: Optional<Int> = Optional.Absent, val after: Optional<String> = Optional.Absent, val includeTaxonomySeoMetadata: Optional<Boolean> = Optional.Absent, val includeContents: Optional<Boolean> = Optional.Absent, val contentFilter: Optional<ContentFilter> = Optional.Absent, val contentSort: Optional<List<ContentSortOrder>> = Optional.Absent, val contentFirst: Optional<Int> = Optional.Absent, val contentAfter: Optional<String> = Optional.Absent, val includeBundledContent: Optional<Boolean> = Optional.Absent, val includeResources: Optional<Boolean> = Optional.Absent, val includeBlocks: Optional<Boolean> = Optional.Absent, val includeHtml: Optional<Boolean> = Optional.Absent, val includeContentSeoMetadata: Optional<Boolean> = Optional.Absent, val propertyFilter: Optional<PropertyFilter> = Optional.Absent) : Query<TaxonomiesQuery.Data> {
    /**
     * Returns the fixed identifier held in the companion object; it is not worked out from the
     * document text.
     */
    override fun id(): String = OPERATION_ID

    /**
     * Returns the full operation text, including every fragment the query spreads.
     */
    override fun document(): String = QUERY_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Builds the root of the compiled selection tree, named data and typed as the schema's query
     * type, from the generated selections. It mirrors the shape of QUERY_DOCUMENT for code that
     * walks the reply field by field.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = QueryType.type
    ).selections(TaxonomiesQuerySelections.__root).build()

    /**
     * obj() wraps the generated response adapter so that it reads a whole JSON object, giving a
     * Data with its catalog and taxonomiesConnection already nested.
     */
    override fun adapter(): Adapter<Data> = TaxonomiesQuery_ResponseAdapter.obj()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Hands this instance to the generated variables adapter, which writes its fields as the
        // operation's variables.
        TaxonomiesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * Mirrors the catalog field of the query, which takes the appInfo, deviceInfo and
     * authorization variables.
     */
    data class Catalog(val taxonomiesConnection: TaxonomiesConnection)

    /**
     * __typename is requested next to the TaxonomyFields spread, so the concrete connection type
     * arrives along with the fragment's page info, total count and edges.
     */
    data class TaxonomiesConnection(val __typename: String, val taxonomyFields: TaxonomyFields)

    /**
     * Top of the parsed reply; Query.Data marks it as the result type that adapter() produces.
     */
    data class Data(val catalog: Catalog) : Query.Data

    companion object {
        /**
         * Returned by id(); it is a fixed literal, so editing QUERY_DOCUMENT leaves it unchanged.
         */
        const val OPERATION_ID: String = "2588b2891f304a6421fa60ac1be6f2764158dced7ba91ea395801d6dc0674df3"

        val QUERY_DOCUMENT: String
            get() = "query Taxonomies(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: TaxonomyFilter, " +
                    "\$sort: [TaxonomyComparator!], \$first: Int, \$after: String, \$includeTaxonomySeoMetadata: Boolean! = false , \$includeContents: Boolean! = false , " +
                    "\$contentFilter: ContentFilter, \$contentSort: [ContentComparator!], \$contentFirst: Int, \$contentAfter: String, " +
                    "\$includeBundledContent: Boolean! = false , \$includeResources: Boolean! = false , \$includeBlocks: Boolean! = false , \$includeHtml: Boolean! = false , " +
                    "\$includeContentSeoMetadata: Boolean! = false , \$propertyFilter: PropertyFilter) { catalog(appInfo: \$appInfo, " +
                    "deviceInfo: \$deviceInfo, authorization: \$authorization) { taxonomiesConnection(filter: \$filter, sort: \$sort, first: \$first, after: \$after) { __typename ...TaxonomyFields } } }  fragment PageInfoFields on PageInfo " +
                    "{ hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url " +
                    "properties { __typename ...PropertyFields } }  fragment SeoFields on SeoMetadata { key value }  fragment TaxonomyMetadataFields on Taxonomy " +
                    "{ id internalId name description parentId thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } " +
                    "type seoMetadata @include(if: \$includeTaxonomySeoMetadata) { __typename ...SeoFields } }  fragment ContentMetadataFields " +
                    "on Content { id version name description index alias externalId publicationDate unpublishDate lastModified access " +
                    "publication { id type } productId properties(filter: \$propertyFilter) { __typename ...PropertyFields } thumbnails " +
                    "{ __typename ...ThumbnailFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  " +
                    "fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }  fragment IssueMetadataFields on Issue " +
                    "{ contentLength previewContentLength numberOfPages }  fragment AuthorsFields on Author { name email }  " +
                    "fragment TaxonomySummaryFields on Taxonomy { id internalId name type parentId properties { __typename ...PropertyFields } " +
                    "seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  " +
                    "fragment PostBlocksFields on ContentBlock { id type parentId children sequence level html properties { __typename ...PropertyFields } }  " +
                    "fragment ResourceFields on Resource { contentLength id type url properties { __typename ...PropertyFields } }  fragment PostMetadataFields " +
                    "on Post { bundleId postType authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } " +
                    "blocks: content @include(if: \$includeBlocks) { __typename ...PostBlocksFields } previewBlocks: previewContentBlocks @include(if: " +
                    "\$includeBlocks) { __typename ...PostBlocksFields } contentHtml @include(if: \$includeHtml) previewContentHtml " +
                    "@include(if: \$includeHtml) resources @include(if: \$includeResources) { __typename ...ResourceFields } previewResources " +
                    "@include(if: \$includeResources) { __typename ...ResourceFields } }  fragment BundleMetadataFields on Bundle " +
                    "{ authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } contents @include(if: \$includeBundledContent) " +
                    "{ content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } } }  fragment ContentFields " +
                    "on Content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ... on Issue { __typename ...IssueMetadataFields } " +
                    "... on Post { __typename ...PostMetadataFields } ... on Bundle { __typename ...BundleMetadataFields } }  fragment ContentsConnectionFields " +
                    "on CatalogContentsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { content: node { __typename ...ContentFields } } }  " +
                    "fragment TaxonomyFields on CatalogTaxonomiesConnection { pageInfo { __typename ...PageInfoFields } totalCount " +
                    "edges { taxonomy: node { __typename ...TaxonomyMetadataFields contentsConnection(filter: \$contentFilter, sort: \$contentSort, first: " +
                    "\$contentFirst, after: \$contentAfter) @include(if: \$includeContents) { __typename ...ContentsConnectionFields } } } }"

        /**
         * Returned by name(); it matches the name after the query keyword in QUERY_DOCUMENT.
         */
        const val OPERATION_NAME: String = "Taxonomies"
    }
}
