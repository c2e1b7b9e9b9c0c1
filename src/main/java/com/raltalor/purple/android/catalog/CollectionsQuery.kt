/*
 * Describes the Collections GraphQL query for Apollo, which pages through a catalog's collections.
 * Depending on flags, the same request can also pull each collection's elements and nested content
 * details. serializeVariables passes three required identity values plus optional paging, filter,
 * sort and inclusion settings as variables. adapter() reads the response into CollectionsData,
 * which holds Catalog, which holds CollectionsConnection. The connection's contents stay in the
 * CollectionsConnectionFields fragment model. equals and hashCode cover all sixteen inputs.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.CollectionsQuery_ResponseAdapter as CollectionsDataAdapter
import com.raltalor.purple.android.catalog.adapter.CollectionsQuery_VariablesAdapter as CollectionsVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapters.CollectionsConnectionFields
import app.catalog.selections.CollectionsSelections
import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.CollectionComparator
import app.catalog.query.CollectionFilter
import app.catalog.query.DeviceInfo
import app.catalog.query.PropertyFilter
import app.catalog.query.QueryType

/**
 * Every setting after the first three defaults to Optional.Absent, which is distinct from a
 * present null. The five include flags are declared Boolean! = false in the document, so an absent
 * flag is treated as false. A present null for those non-null variables is not a valid value.
 */
class CollectionsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<CollectionFilter> = Optional.Absent,
    val sort: Optional<List<CollectionComparator>> = Optional.Absent,
    val first: Optional<Int> = Optional.Absent,
    val after: Optional<String> = Optional.Absent,
    val includeElements: Optional<Boolean> = Optional.Absent,
    val elementsFirst: Optional<Int> = Optional.Absent,
    val elementsAfter: Optional<String> = Optional.Absent,
    val includeBundledContent: Optional<Boolean> = Optional.Absent,
    val includeResources: Optional<Boolean> = Optional.Absent,
    val includeBlocks: Optional<Boolean> = Optional.Absent,
    val includeHtml: Optional<Boolean> = Optional.Absent,
    val includeContentSeoMetadata: Optional<Boolean> = Optional.Absent,
    val propertyFilter: Optional<PropertyFilter> = Optional.Absent,
) : Query<CollectionsQuery.CollectionsData> {
    override fun adapter(): Adapter<CollectionsData> {
        // Wraps the response adapter as an object adapter that reads fields straight from the
        // stream without buffering.
        return CollectionsDataAdapter.obj(false)
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Passes this whole instance so the variables adapter can read all sixteen properties.
        CollectionsVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun rootField(): CompiledField {
        // The root is named data and typed as the schema's query type. catalogSelections describes
        // the same response shape as the document text.
        return CompiledField.Builder(
            "data",
            QueryType.type
        )
            .selections(CollectionsSelections.catalogSelections)
            .build()
    }

    override fun id(): String {
        // A fixed operation identifier, which Apollo can send in place of document() when
        // persisted queries are used.
        return "b103b415cc484cc86932e280d0c52ebf479096ada9c4941d7f7a62eb0b9b5a20"
    }

    override fun document(): String {
        return CollectionsDocument.documentText()
    }

    // Holds the GraphQL document sent for this operation.
    companion object CollectionsDocument {
        fun documentText(): String {
            // first and after page the collections connection. elementsFirst and elementsAfter go
            // to the elements connection of every collection on the page, so one elements cursor
            // applies to all of them, and that connection is requested only when includeElements
            // is true. includeBundledContent gates a bundle's contents, includeBlocks the block
            // lists, includeHtml both HTML fields, includeResources both resource lists, and
            // includeContentSeoMetadata the SEO data on content and taxonomies. propertyFilter
            // narrows only content properties.
            return "query Collections(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: CollectionFilter, \$sort: [CollectionComparator!], \$first: Int, \$after: String, \$includeElements: Boolean! = false , \$elementsFirst: Int, \$elementsAfter: String, \$includeBundledContent: Boolean! = false , \$includeResources: Boolean! = false , \$includeBlocks: Boolean! = false , \$includeHtml: Boolean! = false , \$includeContentSeoMetadata: Boolean! = false , \$propertyFilter: PropertyFilter) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { collectionsConnection(filter: \$filter, sort: \$sort, first: \$first, after: \$after) { __typename ...CollectionsConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment CollectionsMetadataFields on Collection { id name properties { __typename ...PropertyFields } }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment SeoFields on SeoMetadata { key value }  fragment ContentMetadataFields on Content { id version name description index alias externalId publicationDate unpublishDate lastModified access publication { id type } productId properties(filter: \$propertyFilter) { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }  fragment IssueMetadataFields on Issue { contentLength previewContentLength numberOfPages }  fragment AuthorsFields on Author { name email }  fragment TaxonomySummaryFields on Taxonomy { id internalId name type parentId properties { __typename ...PropertyFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment PostBlocksFields on ContentBlock { id type parentId children sequence level html properties { __typename ...PropertyFields } }  fragment ResourceFields on Resource { contentLength id type url properties { __typename ...PropertyFields } }  fragment PostMetadataFields on Post { bundleId postType authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } blocks: content @include(if: \$includeBlocks) { __typename ...PostBlocksFields } previewBlocks: previewContentBlocks @include(if: \$includeBlocks) { __typename ...PostBlocksFields } contentHtml @include(if: \$includeHtml) previewContentHtml @include(if: \$includeHtml) resources @include(if: \$includeResources) { __typename ...ResourceFields } previewResources @include(if: \$includeResources) { __typename ...ResourceFields } }  fragment BundleMetadataFields on Bundle { authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } contents @include(if: \$includeBundledContent) { content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } } }  fragment ContentFields on Content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ... on Issue { __typename ...IssueMetadataFields } ... on Post { __typename ...PostMetadataFields } ... on Bundle { __typename ...BundleMetadataFields } }  fragment ContentElementFields on ContentElement { content { __typename ...ContentFields } sortIndex }  fragment ElementsConnectionFields on CatalogCollectionElementsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { element: node { __typename ... on ContentElement { __typename ...ContentElementFields } } } }  fragment CollectionsConnectionFields on CatalogCollectionsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { collection: node { __typename ...CollectionsMetadataFields elementsConnection(after: \$elementsAfter, first: \$elementsFirst) @include(if: \$includeElements) { __typename ...ElementsConnectionFields } } } }"
        }
    }

    /**
     * The root of the decoded response. catalog is non-null, matching the single catalog field
     * selected at the top of the document.
     */
    class CollectionsData(
        val catalog: Catalog,
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CollectionsData) return false

            if (catalog != other.catalog) return false

            return true
        }

        override fun hashCode(): Int {
            return catalog.hashCode()
        }

        override fun toString(): String {
            return "Data(catalog=$catalog)"
        }
    }

    /**
     * Holds only collectionsConnection because the document selects only that field under catalog.
     */
    class Catalog(
        val collectionsConnection: CollectionsConnection,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Catalog) return false

            if (collectionsConnection != other.collectionsConnection) return false

            return true
        }

        override fun hashCode(): Int {
            return collectionsConnection.hashCode()
        }

        override fun toString(): String {
            return "Catalog(collectionsConnection=$collectionsConnection)"
        }
    }

    /**
     * __typename is kept beside the fragment data because the document selects it next to
     * ...CollectionsConnectionFields. Both take part in equality and hashing.
     */
    class CollectionsConnection(
        val __typename: String,
        val collectionsConnectionFields: CollectionsConnectionFields,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CollectionsConnection) return false

            if (__typename != other.__typename) return false
            if (collectionsConnectionFields != other.collectionsConnectionFields) return false

            return true
        }

        override fun hashCode(): Int {
            // Starts from __typename and folds in the fragment data with the 31 multiplier,
            // matching the two fields equals compares.
            var result = __typename.hashCode()
            result = 31 * result + collectionsConnectionFields.hashCode()
            return result
        }

        override fun toString(): String {
            return "CollectionsConnection(__typename=$__typename, collectionsConnectionFields=$collectionsConnectionFields)"
        }
    }

    /**
     * Compares all sixteen inputs, so two queries that differ only in a flag or a cursor are
     * distinct. Optional.Absent never equals a present value, even a present false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionsQuery) return false

        if (appInfo != other.appInfo) return false
        if (deviceInfo != other.deviceInfo) return false
        if (authorization != other.authorization) return false
        if (filter != other.filter) return false
        if (sort != other.sort) return false
        if (first != other.first) return false
        if (after != other.after) return false
        if (includeElements != other.includeElements) return false
        if (elementsFirst != other.elementsFirst) return false
        if (elementsAfter != other.elementsAfter) return false
        if (includeBundledContent != other.includeBundledContent) return false
        if (includeResources != other.includeResources) return false
        if (includeBlocks != other.includeBlocks) return false
        if (includeHtml != other.includeHtml) return false
        if (includeContentSeoMetadata != other.includeContentSeoMetadata) return false
        if (propertyFilter != other.propertyFilter) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the sixteen fields with the 31 multiplier in the same order as equals. A new
        // constructor parameter has to be added to equals, hashCode and toString together to keep
        // them consistent.
        var result = appInfo.hashCode()
        result = 31 * result + deviceInfo.hashCode()
        result = 31 * result + authorization.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + sort.hashCode()
        result = 31 * result + first.hashCode()
        result = 31 * result + after.hashCode()
        result = 31 * result + includeElements.hashCode()
        result = 31 * result + elementsFirst.hashCode()
        result = 31 * result + elementsAfter.hashCode()
        result = 31 * result + includeBundledContent.hashCode()
        result = 31 * result + includeResources.hashCode()
        result = 31 * result + includeBlocks.hashCode()
        result = 31 * result + includeHtml.hashCode()
        result = 31 * result + includeContentSeoMetadata.hashCode()
        result = 31 * result + propertyFilter.hashCode()
        return result
    }

    override fun name(): String {
        // Matches the operation name Collections declared in the document text.
        return "Collections"
    }

    override fun toString(): String {
        return "CollectionsQuery(appInfo=$appInfo, deviceInfo=$deviceInfo, authorization=$authorization, filter=$filter, sort=$sort, first=$first, after=$after, includeElements=$includeElements, elementsFirst=$elementsFirst, elementsAfter=$elementsAfter, includeBundledContent=$includeBundledContent, includeResources=$includeResources, includeBlocks=$includeBlocks, includeHtml=$includeHtml, includeContentSeoMetadata=$includeContentSeoMetadata, propertyFilter=$propertyFilter)"
    }
}
