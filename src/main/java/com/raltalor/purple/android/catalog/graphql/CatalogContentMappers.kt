/*
 * Turns content fragments from GraphQL search results into the app's issues, previews, posts and
 * bundles. A SearchItem is checked for an issue, a post or a bundle part, and it is mapped from
 * that part plus the shared metadata and purchase fragments. Issue state is not known here: the
 * caller passes a suspending lookup, and the mapper calls it with publication id, content id and
 * version. Pages keep the server's hasNextPage and totalCount, and the end cursor is the next
 * cursor. Thumbnails are kept both as kind-to-url maps and as full thumbnail objects.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.BundledContent
import app.catalog.model.CatalogAuthor
import app.catalog.model.CatalogBundle
import app.catalog.model.CatalogIssueState
import app.catalog.model.CatalogPost
import app.catalog.model.CatalogPostBlock
import app.catalog.model.CatalogResource
import app.catalog.model.CatalogThumbnail
import app.catalog.model.Content
import app.catalog.model.DefaultCatalogIssue
import app.catalog.model.DefaultCatalogPreviewIssue
import app.catalog.model.Page
import app.catalog.model.PurchaseData
import app.catalog.model.TaxonomySummary
import app.catalog.model.toDate
import app.graphql.adapters.BundleMetadataFields
import app.graphql.adapters.ContentMetadataFields
import app.graphql.adapters.ContentPurchaseDataFields
import app.graphql.adapters.ContentQuery
import app.graphql.adapters.ContentsConnectionFields
import app.graphql.adapters.PageInfoFields
import app.graphql.adapters.PostBlocksFields
import app.graphql.adapters.PostMetadataFields
import app.graphql.adapters.ResourceFields
import app.graphql.adapters.SearchData
import app.graphql.adapters.SearchItem
import app.graphql.adapters.TaxonomySummaryFields
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.type.PurchaseOption

/*
 * Conversions of the catalog's content fragments (app.graphql.adapters) into the app's content
 * model (app.catalog.model). Dates arrive as ISO-8601 text and are kept as epoch milliseconds.
 */

/**
 * Prefix that marks the id of an issue's preview; the rest of the id is the issue's own id.
 */
internal const val PREVIEW_ID_PREFIX = "preview_"

/**
 * The id without the preview prefix, so a preview id and its issue's id name the same content.
 */
internal fun String.stripPreviewPrefix(): String = removePrefix(PREVIEW_ID_PREFIX)

/**
 * Parsing is done by toDate. This only reads the resulting Date's milliseconds since the epoch.
 */
internal fun String.toEpochMillis(): Long = toDate().time

/**
 * The page of [nodes], with the paging state of this page info: the cursor of the next page is the
 * end cursor, empty when the server gave none.
 */
internal fun <T> PageInfoFields.toPage(totalCount: Int, nodes: List<T>): Page<T> =
    Page(hasNextPage, totalCount, endCursor.orEmpty(), nodes)

/**
 * Awaits the suspending node producer first, then builds the page exactly like the plain overload.
 */
internal suspend fun <T> PageInfoFields.toPage(totalCount: Int, nodes: suspend () -> List<T>): Page<T> =
    toPage(totalCount, nodes())

/**
 * Purchase options are matched against the app's options by name; one the app does not know is
 * left out.
 */
internal fun List<PurchaseOption>.toCatalogPurchaseOptions(): Set<CatalogPurchaseOption> =
    mapNotNull { option -> CatalogPurchaseOption.values().firstOrNull { it.name == option.rawValue } }.toSet()

/**
 * The purchased flag is copied as is. The purchasing options go through toCatalogPurchaseOptions,
 * so two known names plus one unknown name give a set of two.
 */
internal fun ContentPurchaseDataFields.toPurchaseData() =
    PurchaseData(purchaseData.purchased, purchaseData.purchasedBy.toCatalogPurchaseOptions())

/**
 * Values stay nullable here. The issue and bundle mappers replace null values with empty strings.
 * With duplicate keys, associate keeps the last pair.
 */
private fun ContentMetadataFields.propertyMap(): Map<String, String?> =
    properties.associate { it.propertyFields.key to it.propertyFields.value }

/**
 * Null when the content has no SEO metadata, and an empty map when its list is empty.
 */
private fun ContentMetadataFields.seoMap(): Map<String, String>? =
    seoMetadata?.associate { it.seoFields.key to it.seoFields.value }

/**
 * Keys thumbnails by kind. When two thumbnails share a kind, the later url wins.
 */
internal fun List<SearchData.Result>.toThumbnails(): Map<String, String> =
    associate { it.fragment.kind to it.fragment.url }

/**
 * Uses the same keys as toThumbnails, but each value keeps kind, url and properties. Null property
 * values become empty strings.
 */
internal fun List<SearchData.Result>.toThumbnailsExtended(): Map<String, CatalogThumbnail> =
    associate { thumbnail ->
        thumbnail.fragment.kind to CatalogThumbnail(
            thumbnail.fragment.kind,
            thumbnail.fragment.url,
            thumbnail.fragment.properties.associate { it.productFieldsData.key to it.productFieldsData.value.orEmpty() }
        )
    }

/**
 * Property values are made non-null with orEmpty. seoMetadata stays null when absent, and its
 * values are taken as given.
 */
internal fun TaxonomySummaryFields.toTaxonomySummary() = TaxonomySummary(
    id = id,
    internalId = internalId,
    name = name,
    type = type,
    parentId = parentId,
    properties = properties.associate { it.fragment.key to it.fragment.value.orEmpty() },
    seoMetadata = seoMetadata?.associate { it.seoFields.key to it.seoFields.value },
)

/**
 * The author comes from the edge node's name and email.
 */
private fun ContentQuery.Content.toCatalogAuthor() = CatalogAuthor(node.name, node.email)

/**
 * Children, sequence, level and html are copied as given. Only property values are made non-null.
 */
private fun PostBlocksFields.toCatalogPostBlock() = CatalogPostBlock(
    id = id,
    type = type,
    properties = properties.associate { it.propertyFields.key to it.propertyFields.value.orEmpty() },
    parentId = parentId,
    children = children,
    sequence = sequence,
    level = level,
    html = html,
)

/**
 * Unlike post blocks, resource property values keep their nulls.
 */
private fun ResourceFields.toCatalogResource() = CatalogResource(
    id = id,
    type = type,
    contentLength = contentLength,
    url = url,
    properties = properties.associate { it.propertyFields.key to it.propertyFields.value },
)

/**
 * Builds a post from three fragments: this one gives the post fields, metadata gives the common
 * content fields, and purchaseData gives the purchase state. Block, resource and HTML fields the
 * server left null stay null rather than becoming empty, so absent and empty can be told apart.
 * Property values stay nullable here, unlike in issues and bundles.
 */
internal fun PostMetadataFields.toCatalogPost(
    metadata: ContentMetadataFields,
    purchaseData: ContentPurchaseDataFields
) = CatalogPost(
    id = metadata.id,
    publicationId = metadata.publication.id,
    version = metadata.version,
    name = metadata.name,
    description = metadata.description,
    alias = metadata.alias,
    externalId = metadata.externalId,
    publicationDate = metadata.publicationDate.toEpochMillis(),
    unpublishDate = metadata.unpublishDate?.toEpochMillis(),
    lastModified = metadata.lastModified.toEpochMillis(),
    index = metadata.index,
    productId = metadata.productId,
    access = metadata.access,
    purchaseData = purchaseData.toPurchaseData(),
    properties = metadata.propertyMap(),
    seoMetadata = metadata.seoMap(),
    thumbnails = metadata.thumbnails.toThumbnails(),
    thumbnailsExtended = metadata.thumbnails.toThumbnailsExtended(),
    bundleId = bundleId,
    postType = postType,
    authors = authors.map { it.toCatalogAuthor() },
    taxonomies = taxonomies.map { it.taxonomySummaryFields.toTaxonomySummary() },
    content = blocks?.map { it.postBlocksFields.toCatalogPostBlock() },
    previewContent = previewBlocks?.map { it.postBlocksFields.toCatalogPostBlock() },
    contentHtml = contentHtml,
    previewContentHtml = previewContentHtml,
    resources = resources?.map { it.resourceFields.toCatalogResource() },
    previewResources = previewResources?.map { it.resourceFields.toCatalogResource() },
)

/**
 * A bundled content is listed when it is a post; other kinds carry no post fields and are left
 * out.
 */
private fun BundleMetadataFields.BundledContent.toBundledContent(): BundledContent? =
    postMetadataFields?.let { post ->
        BundledContent(contentMetadataFields.id, post.toCatalogPost(contentMetadataFields, contentPurchaseDataFields))
    }

/**
 * Maps a content of any kind: an issue (with its state, read through [issueState], and its
 * preview when it has one), a post or a bundle. A content of another kind yields null.
 */
internal suspend fun SearchItem.toCatalogContent(
    issueState: suspend (String, String, Int) -> CatalogIssueState
): Content? {
    // The property and SEO maps are built once and shared by the issue and bundle branches.
    val metadata = contentMetadataFields
    val propertyMap = metadata.propertyMap()
    val seoMap = metadata.seoMap()
    // Kinds are tried in the order issue, post, bundle, and the first one present returns at once.
    // If an item carried more than one part, the later parts would be ignored.
    issue?.let { issue ->
        val size = issue.issueMetadataFields
        // The preview id is the issue id with the prefix added, for example abc gives preview_abc.
        // stripPreviewPrefix turns it back into abc.
        val previewId = PREVIEW_ID_PREFIX + metadata.id
        // A preview is built only when the issue reports a preview content length. It shares the
        // issue's version and has no page count. issueState is called first for the preview id and
        // then for the issue id, with the same publication and version each time, so an issue with
        // a preview needs two lookups.
        return DefaultCatalogIssue(
            id = metadata.id,
            publicationId = metadata.publication.id,
            version = metadata.version,
            name = metadata.name,
            description = metadata.description,
            alias = metadata.alias,
            externalId = metadata.externalId,
            publicationDate = metadata.publicationDate.toEpochMillis(),
            unpublishDate = metadata.unpublishDate?.toEpochMillis(),
            lastModified = metadata.lastModified.toEpochMillis(),
            index = metadata.index,
            productId = metadata.productId,
            access = metadata.access,
            purchaseData = purchaseData.toPurchaseData(),
            properties = propertyMap.mapValues { it.value.orEmpty() },
            seoMetadata = seoMap,
            thumbnails = metadata.thumbnails.toThumbnails(),
            thumbnailsExtended = metadata.thumbnails.toThumbnailsExtended(),
            previewIssue = size.previewContentLength?.let { previewLength ->
                DefaultCatalogPreviewIssue(
                    id = previewId,
                    version = metadata.version,
                    contentLength = previewLength,
                    numberOfPages = null,
                    state = issueState(metadata.publication.id, previewId, metadata.version)
                )
            },
            state = issueState(metadata.publication.id, metadata.id, metadata.version),
            contentLength = size.contentLength,
            numberOfPages = size.numberOfPages
        )
    }
    // Posts reuse toCatalogPost with the shared metadata and purchase fragments.
    post?.let { return it.postMetadataFields.toCatalogPost(metadata, purchaseData) }
    // Bundle contents are null when the response has no contents list. Otherwise entries that are
    // not posts are dropped by toBundledContent.
    bundle?.let { bundle ->
        val fields = bundle.bundleMetadataFields
        return CatalogBundle(
            id = metadata.id,
            publicationId = metadata.publication.id,
            version = metadata.version,
            name = metadata.name,
            description = metadata.description,
            alias = metadata.alias,
            externalId = metadata.externalId,
            publicationDate = metadata.publicationDate.toEpochMillis(),
            unpublishDate = metadata.unpublishDate?.toEpochMillis(),
            lastModified = metadata.lastModified.toEpochMillis(),
            index = metadata.index,
            productId = metadata.productId,
            access = metadata.access,
            purchaseData = purchaseData.toPurchaseData(),
            properties = propertyMap.mapValues { it.value.orEmpty() },
            seoMetadata = seoMap,
            thumbnails = metadata.thumbnails.toThumbnails(),
            thumbnailsExtended = metadata.thumbnails.toThumbnailsExtended(),
            authors = fields.authors.map { it.toCatalogAuthor() },
            taxonomies = fields.taxonomies.map { it.taxonomySummaryFields.toTaxonomySummary() },
            contents = fields.contents?.mapNotNull { it.content.toBundledContent() }
        )
    }
    // Reached when the item has none of the three parts. toContentsPage drops such items from its
    // page.
    return null
}

/**
 * The page of contents, each mapped by [mapper]; a content the mapper cannot convert is left out.
 */
internal suspend fun ContentsConnectionFields.toContentsPage(
    mapper: suspend (ContentsConnectionFields.ProductDetails) -> Content?
): Page<Content> = pageInfo.pageInfoFields.toPage(totalCount, edges.mapNotNull { mapper(it.content) })
