/*
 * Defines an Apollo GraphQL query that fetches, for one product id, the catalog's contents,
 * subscriptions and publication products in a single request. The constructor arguments become the
 * query variables; serializeVariables writes them through the variables adapter, and adapter()
 * parses the response into the nested Data, Catalog and connection wrapper classes. The full query
 * text, its operation id and a compiled root selection tree travel with the query. Each Optional
 * flag left Absent is not sent at all, so the defaults declared in the query text apply.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.ProductsQuery_ResponseAdapter as ProductsQueryDataAdapter
import com.raltalor.purple.android.catalog.adapter.ProductsQuery_VariablesAdapter as ProductsQueryVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapters.AppSubscriptionsConnectionFields
import app.graphql.adapters.ContentsConnectionFields
import app.graphql.adapters.ProductQuery
import app.catalog.selections.ProductConnectionsSelections as CatalogSelections2
import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.ContentFilter
import app.catalog.query.DeviceInfo
import app.catalog.query.PropertyFilter
import app.catalog.query.QueryType

/**
 * Loads the catalog's contents, subscriptions and publication products that belong to a single product id.
 */
data class ProductsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val productId: String,
    val includeBundledContent: Optional<Boolean> = Optional.Absent,
    val includeResources: Optional<Boolean> = Optional.Absent,
    val includeBlocks: Optional<Boolean> = Optional.Absent,
    val includeHtml: Optional<Boolean> = Optional.Absent,
    val includeContentSeoMetadata: Optional<Boolean> = Optional.Absent,
    val propertyFilter: Optional<PropertyFilter> = Optional.Absent,
    val maxUnlockableContents: Optional<Int?> = Optional.Absent,
    val unlockableContentsFilter: Optional<ContentFilter?> = Optional.Absent,
) : Query<ProductsQuery.Data> {
    /**
     * Returns the generated response adapter wrapped by obj(), which reads the top-level JSON
     * object into Data.
     */
    override fun adapter(): Adapter<Data> = ProductsQueryDataAdapter.obj()

    /**
     * Called by Apollo when the request is built; the variable names it writes must match the
     * $-variables declared in QUERY_DOCUMENT.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Passes the whole query as the variable source. Absent Optionals are left out, while
        // Present(null), which only maxUnlockableContents and unlockableContentsFilter allow,
        // would send an explicit null.
        ProductsQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * Describes the root "data" field of QueryType in compiled form, with its child selections
     * taken from catalogFields; Apollo uses this tree, not the text document, to walk responses,
     * for example when normalizing them into a cache.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.type)
        .selections(CatalogSelections2.catalogFields)
        .build()

    /**
     * Fixed operation identifier, which Apollo can send in place of the full document when
     * persisted queries are used.
     */
    override fun id(): String = "616b9f699ac09dc1e2d7d4caca3c7c932b4be753c45a39bce7c97f5690c25d86"

    /**
     * Full query text including every fragment it spreads, so the server needs no other document.
     */
    override fun document(): String = QUERY_DOCUMENT

    /**
     * Operation name, matching the name after "query" in QUERY_DOCUMENT.
     */
    override fun name(): String = "Products"

    companion object {
        val QUERY_DOCUMENT: String
            get() = "query Products(${'$'}appInfo: AppInfo!, ${'$'}deviceInfo: DeviceInfo!, ${'$'}authorization: Authorization!, ${'$'}productId: String!, ${'$'}includeBundledContent: Boolean! = false , ${'$'}includeResources: Boolean! = false , ${'$'}includeBlocks: Boolean! = false , ${'$'}includeHtml: Boolean! = false , ${'$'}includeContentSeoMetadata: Boolean! = false , ${'$'}propertyFilter: PropertyFilter, ${'$'}maxUnlockableContents: Int = null , ${'$'}unlockableContentsFilter: ContentFilter = null ) { catalog(appInfo: ${'$'}appInfo, deviceInfo: ${'$'}deviceInfo, authorization: ${'$'}authorization) { contents: contentsConnection(filter: { productId: { value: ${'$'}productId }  } ) { __typename ...ContentsConnectionFields } subscriptions: subscriptionsConnection(filter: { productId: { value: ${'$'}productId }  } ) { __typename ...AppSubscriptionsConnectionFields } publicationProducts: publicationProductsConnection(filter: { productId: { value: ${'$'}productId }  } ) { __typename ...PublicationProductsConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment SeoFields on SeoMetadata { key value }  fragment ContentMetadataFields on Content { id version name description index alias externalId publicationDate unpublishDate lastModified access publication { id type } productId properties(filter: ${'$'}propertyFilter) { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } seoMetadata @include(if: ${'$'}includeContentSeoMetadata) { __typename ...SeoFields } }  fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }  fragment IssueMetadataFields on Issue { contentLength previewContentLength numberOfPages }  fragment AuthorsFields on Author { name email }  fragment TaxonomySummaryFields on Taxonomy { id internalId name type parentId properties { __typename ...PropertyFields } seoMetadata @include(if: ${'$'}includeContentSeoMetadata) { __typename ...SeoFields } }  fragment PostBlocksFields on ContentBlock { id type parentId children sequence level html properties { __typename ...PropertyFields } }  fragment ResourceFields on Resource { contentLength id type url properties { __typename ...PropertyFields } }  fragment PostMetadataFields on Post { bundleId postType authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } blocks: content @include(if: ${'$'}includeBlocks) { __typename ...PostBlocksFields } previewBlocks: previewContentBlocks @include(if: ${'$'}includeBlocks) { __typename ...PostBlocksFields } contentHtml @include(if: ${'$'}includeHtml) previewContentHtml @include(if: ${'$'}includeHtml) resources @include(if: ${'$'}includeResources) { __typename ...ResourceFields } previewResources @include(if: ${'$'}includeResources) { __typename ...ResourceFields } }  fragment BundleMetadataFields on Bundle { authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } contents @include(if: ${'$'}includeBundledContent) { content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } } }  fragment ContentFields on Content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ... on Issue { __typename ...IssueMetadataFields } ... on Post { __typename ...PostMetadataFields } ... on Bundle { __typename ...BundleMetadataFields } }  fragment ContentsConnectionFields on CatalogContentsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { content: node { __typename ...ContentFields } } }  fragment AppSubscriptionMetadataFields on AppSubscription { id name description type duration hidden productId purchased additionalUnlocks { count unit } eligibilityInfo { trial introductoryPricing discountOffers } currentReceiptInfo { isTrialPeriod isIntroOfferPeriod expirationDate autoResumeDate autoRenewing } historicReceiptInfo { hadPurchased hadTrial hadIntroductoryPricing } thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } unlocksAllContentDuringPeriod }  fragment AppSubscriptionsConnectionFields on CatalogSubscriptionsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { subscription: node { __typename ...AppSubscriptionMetadataFields publications { id } } } }  fragment PublicationProductMetadataFields on PublicationProduct { id name description type hidden productId index thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } }  fragment PublicationProductsPublication on PublicationProduct { publications { id unlockableContentsConnection(first: ${'$'}maxUnlockableContents, after: null, contentFilter: ${'$'}unlockableContentsFilter) { pageInfo { __typename ...PageInfoFields } totalCount edges { unlockableContent: node { id name publicationDate productId publicationId thumbnails { __typename ...ThumbnailFields } } } } } }  fragment ContentsCompletionProductFields on ContentsCompletionProduct { includesLatestContent purchased }  fragment RepeatablePurchaseProductFields on RepeatablePurchaseProduct { id }  fragment PublicationProductsConnectionFields on CatalogPublicationProductsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { publicationProduct: node { __typename ...PublicationProductMetadataFields ...PublicationProductsPublication ... on ContentsCompletionProduct { __typename ...ContentsCompletionProductFields } ... on RepeatablePurchaseProduct { __typename ...RepeatablePurchaseProductFields } } } }"
    }

    /**
     * Root of the parsed response; catalog is non-null, matching a required catalog field in the
     * result.
     */
    data class Data(val catalog: Catalog) : Query.Data

    /**
     * One field per aliased connection in the query text: contents, subscriptions and
     * publicationProducts, each fetched with the same product filter.
     */
    data class Catalog(
        val contents: Contents,
        val subscriptions: Subscriptions,
        val publicationProducts: PublicationProducts,
    )

    /**
     * Keeps the concrete __typename next to the data parsed from the ContentsConnectionFields
     * fragment spread.
     */
    data class Contents(
        val __typename: String,
        val contentsConnectionFields: ContentsConnectionFields,
    )

    /**
     * Same shape as Contents, carrying the fragment data for the subscriptions connection.
     */
    data class Subscriptions(
        val __typename: String,
        val appSubscriptionsConnectionFields: AppSubscriptionsConnectionFields,
    )

    /**
     * Holds the data for the publicationProductsConnection alias, parsed into the ProductQuery
     * type rather than a class named after its fragment.
     */
    data class PublicationProducts(
        val __typename: String,
        val publicationProductsConnectionFields: ProductQuery,
    )
}
