/*
 * Builds the app's paged catalog objects from GraphQL connection results: publications,
 * collections, taxonomies, menus, redirects, app settings, subscriptions and publication products.
 * Every page takes totalCount from the connection and hasNextPage and cursor from its page info
 * through toPage, and its nodes are mapped one edge at a time. Where a node holds contents,
 * publications and taxonomies get them from a builder the caller passes in, while collections map
 * theirs here through toCatalogContent. Thumbnails are kept twice: as kind-to-url maps and as full
 * thumbnail objects keyed by kind.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.AppSubscription
import app.catalog.model.AppSubscriptionAdditionalBackIssueUnlocks
import app.catalog.model.CatalogAppSetting
import app.catalog.model.CatalogCollection
import app.catalog.model.CatalogIssueState
import app.catalog.model.CatalogItemMarker
import app.catalog.model.CatalogMenu
import app.catalog.model.CatalogMenuItem
import app.catalog.model.CatalogPublication
import app.catalog.model.CatalogRedirect
import app.catalog.model.CatalogTaxonomy
import app.catalog.model.CatalogThumbnail
import app.catalog.model.Content
import app.catalog.model.ContentElement
import app.catalog.model.ContentsCompletionProduct
import app.catalog.model.CurrentReceiptInfo
import app.catalog.model.EligibilityInfo
import app.catalog.model.EmptyMarker
import app.catalog.model.HistoricReceiptInfo
import app.catalog.model.Identifiable
import app.catalog.model.Page
import app.catalog.model.PublicationProductPublication
import app.catalog.model.PublicationSubscription
import app.catalog.model.RepeatablePurchaseProduct
import app.catalog.model.UnlockableContent
import app.graphql.adapters.AppSettingsFields
import app.graphql.adapters.AppSubscriptionMetadataFields
import app.graphql.adapters.AppSubscriptionsConnectionFields
import app.graphql.adapters.CollectionsConnectionFields
import app.graphql.adapters.PageConnection
import app.graphql.adapters.ProductQuery
import app.graphql.adapters.PublicationFields
import app.graphql.adapters.PublicationProductsPublication
import app.graphql.adapters.RedirectConnectionFields
import app.graphql.adapters.SearchResultFieldsData
import app.graphql.adapters.TaxonomyFields
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.catalog.type.PublicationProductType

/*
 * Conversions of the catalog's connection fragments (app.graphql.adapters) into pages of the app's
 * catalog model (app.catalog.model).
 */

private fun List<SearchResultFieldsData>.thumbnailMap(): Map<String, String> = associate { it.kind to it.url }

/**
 * Works as in the content mappers: keyed by kind, a later duplicate wins, and null property values
 * become empty strings.
 */
private fun List<SearchResultFieldsData>.thumbnailExtendedMap(): Map<String, CatalogThumbnail> =
    associate { thumbnail ->
        thumbnail.kind to CatalogThumbnail(
            thumbnail.kind,
            thumbnail.url,
            thumbnail.properties.associate { it.productFieldsData.key to it.productFieldsData.value.orEmpty() }
        )
    }

/**
 * A page of another node type holding the same nodes.
 */
private fun <T> Page<out T>.widen(): Page<T> = Page(hasNextPage, totalCount, cursor, nodes)

/**
 * The type is converted by constant name. Contents come from the supplied builder, which may
 * return null to leave the publication without contents.
 */
internal suspend fun PublicationFields.Data.toCatalogPublication(
    contentsPage: suspend (PublicationFields.Data) -> Page<Content>?
): CatalogPublication {
    val fields = publicationMetadataFields
    // Thumbnails are unwrapped once and reused for both maps.
    val thumbnails = fields.thumbnails.map { it.thumbnailFields }
    return CatalogPublication(
        id = fields.id,
        externalId = fields.externalId,
        name = fields.name,
        description = fields.description,
        // The schema's publication type and the app's share their constant names.
        type = PublicationType.valueOf(fields.type.rawValue),
        index = fields.index,
        language = fields.language,
        currentContentId = fields.currentContentId,
        properties = fields.properties.associate { it.propertyFields.key to it.propertyFields.value.orEmpty() },
        thumbnails = thumbnails.thumbnailMap(),
        thumbnailsExtended = thumbnails.thumbnailExtendedMap(),
        contents = contentsPage(this)
    )
}

/**
 * edges.map is inline, so each suspending mapper call finishes before the next edge is mapped, and
 * the order is kept.
 */
internal suspend fun PublicationFields.toPagedPublications(
    mapper: suspend (PublicationFields.Data) -> CatalogPublication
): Page<CatalogPublication> = pageInfo.pageInfoFields.toPage(totalCount, edges.map { mapper(it.publication) })

/**
 * Maps a collection; its elements page is only there when the query asked for elements. An
 * element without content is left out.
 */
internal suspend fun CollectionsConnectionFields.Collection.toCatalogCollection(
    issueState: suspend (String, String, Int) -> CatalogIssueState
): CatalogCollection {
    val metadata = collectionsMetadataFields
    // elements is null when the collection has no elements connection. Because unmappable elements
    // are dropped, the page can hold fewer nodes than its edges. For example, 10 edges with 2
    // unmappable contents give 8 nodes, while totalCount stays as the server sent it.
    val elements = elementsConnection?.elementsConnectionFields?.let { connection ->
        connection.pageInfo.pageInfoFields.toPage<EmptyMarker>(
            connection.totalCount,
            connection.edges.mapNotNull { edge ->
                val element = edge.element.nodeFields
                // An element is kept only when it has content that maps to an issue, post or
                // bundle. Its id is the content's id, and the sort index comes from the element.
                element.content?.contentFieldsData?.toCatalogContent(issueState)?.let { content ->
                    ContentElement(id = content.id, sortIndex = element.sortIndex, content = content)
                }
            }
        )
    }
    // Null property values become empty strings.
    return CatalogCollection(
        id = metadata.id,
        name = metadata.name,
        properties = metadata.properties.associate { it.propertyFields.key to it.propertyFields.value.orEmpty() },
        elements = elements
    )
}

/**
 * Each edge is passed whole, and the mapper picks the collection out of it.
 */
internal suspend fun CollectionsConnectionFields.toCollectionPage(
    mapper: suspend (CollectionsConnectionFields.Edge) -> CatalogCollection
): Page<CatalogCollection> = pageInfo.pageInfoFields.toPage(totalCount, edges.map { mapper(it) })

/**
 * Contents are mapped only when the taxonomy carries a contents connection. The page is then
 * widened to Identifiable nodes, keeping the same node list.
 */
internal suspend fun TaxonomyFields.Taxonomy.toCatalogTaxonomy(
    contentsPage: suspend (TaxonomyFields.ContentsConnection) -> Page<Content>
): CatalogTaxonomy {
    val fields = taxonomyMetadataFields
    val thumbnails = fields.thumbnails.map { it.searchResultFieldsData }
    // seoMetadata stays null when the server sends none, and its values are taken as given.
    return CatalogTaxonomy(
        id = fields.id,
        internalId = fields.internalId,
        name = fields.name,
        description = fields.description,
        type = fields.type,
        parentId = fields.parentId,
        thumbnails = thumbnails.thumbnailMap(),
        thumbnailsExtended = thumbnails.thumbnailExtendedMap(),
        properties = fields.properties.associate { it.fragment.key to it.fragment.value.orEmpty() },
        seoMetadata = fields.seoMetadata?.associate { it.fragment.key to it.fragment.value },
        contents = contentsConnection?.let { contentsPage(it).widen<Identifiable>() }
    )
}

/**
 * Null edges are dropped before mapping, so totalCount may count more than the mapped nodes.
 */
internal suspend fun TaxonomyFields.toTaxonomyPage(
    mapper: suspend (TaxonomyFields.Taxonomy) -> CatalogTaxonomy
): Page<CatalogTaxonomy> = pageInfo.pageInfoFields.toPage(totalCount, edges.filterNotNull().map { mapper(it.taxonomy) })

/**
 * Menus have no suspending parts, so the page is built directly. items is null, not empty, when
 * the response has no item list.
 */
internal fun PageConnection.toMenusPage(): Page<CatalogMenu> = pageInfo.pageInfoFields.toPage(
    totalCount,
    edges.map { edge ->
        val menu = edge.menu
        CatalogMenu(
            id = menu.id,
            name = menu.name,
            properties = menu.properties.associate { it.propertyFields.key to it.propertyFields.value.orEmpty() },
            items = menu.menuItems?.map { item ->
                val fields = item.menuItemsFields
                // Items stay a flat list with parentId and sortIndex as given; no tree is built
                // here.
                CatalogMenuItem(
                    id = fields.id,
                    sortIndex = fields.sortIndex,
                    parentId = fields.parentId,
                    url = fields.url,
                    name = fields.name,
                    title = fields.title,
                    description = fields.description,
                    target = fields.target,
                    cssClasses = fields.cssClasses,
                    properties = fields.properties.associate { it.propertyFields.key to it.propertyFields.value.orEmpty() },
                    thumbnailsExtended = fields.thumbnails.map { it.thumbnailFields }.thumbnailExtendedMap()
                )
            }
        )
    }
)

/**
 * Redirect fields are copied by position, so their order must follow CatalogRedirect's
 * constructor.
 */
internal fun RedirectConnectionFields.toPage(): Page<CatalogRedirect> = pageInfo.pageInfoFields.toPage(
    totalCount,
    edges.map { edge ->
        val redirect = edge.redirect.redirectFields
        CatalogRedirect(redirect.id, redirect.identifier, redirect.type, redirect.target, redirect.statusCode)
    }
)

/**
 * Each setting becomes one key and value pair, in edge order.
 */
internal fun AppSettingsFields.toAppSettingsPage(): Page<CatalogAppSetting> = pageInfo.pageInfoFields.toPage(
    totalCount,
    edges.map { CatalogAppSetting(it.appSetting.key, it.appSetting.value) }
)

/**
 * Maps a subscription; [publicationIds] are the publications it unlocks.
 */
internal fun AppSubscriptionMetadataFields.toCatalogProduct(publicationIds: List<String> = emptyList()): AppSubscription {
    val thumbnailFields = thumbnails.map { it.searchResultFieldsData }
    // Receipt dates become epoch milliseconds. The current receipt is null when the server sends
    // none, while eligibility and historic info are always built. publications maps each id to an
    // entry whose unlock flag copies unlocksAllContentDuringPeriod. With no ids, as by default,
    // the map is empty, and repeated ids collapse to one key.
    return AppSubscription(
        id = id,
        name = name,
        description = description,
        type = type,
        duration = duration,
        hidden = hidden,
        productId = productId,
        purchased = purchased,
        additionalUnlocks = AppSubscriptionAdditionalBackIssueUnlocks(additionalUnlocks.count, additionalUnlocks.unit),
        unlocksAllContentDuringPeriod = unlocksAllContentDuringPeriod,
        eligibilityInfo = EligibilityInfo(
            eligibilityInfo.trial,
            eligibilityInfo.introductoryPricing,
            eligibilityInfo.discountOffers
        ),
        currentReceiptInfo = currentReceiptInfo?.let {
            CurrentReceiptInfo(
                it.isTrialPeriod,
                it.isIntroOfferPeriod,
                it.expirationDate.toEpochMillis(),
                it.autoResumeDate?.toEpochMillis(),
                it.autoRenewing
            )
        },
        historicReceiptInfo = HistoricReceiptInfo(
            historicReceiptInfo.hadPurchased,
            historicReceiptInfo.hadTrial,
            historicReceiptInfo.hadIntroductoryPricing
        ),
        thumbnails = thumbnailFields.thumbnailMap(),
        thumbnailsExtended = thumbnailFields.thumbnailExtendedMap(),
        properties = properties.associate { it.propertyFields.key to it.propertyFields.value.orEmpty() },
        publications = publicationIds.associateWith { PublicationSubscription(it, unlocksAllContentDuringPeriod) }
    )
}

/**
 * Each subscription gets the ids of its own edge's publications, so a page's subscriptions carry
 * the publications they unlock.
 */
internal fun AppSubscriptionsConnectionFields.toSubscriptionPage(): Page<AppSubscription> =
    pageInfo.pageInfoFields.toPage(
        totalCount,
        edges.map { edge ->
            edge.subscription.appSubscriptionMetadataFields.toCatalogProduct(edge.subscription.publications.map { it.id })
        }
    )

/**
 * Keyed by publication id, so a repeated id keeps the later entry. totalCount is the connection's
 * count and may exceed the number of listed unlockable contents.
 */
private fun PublicationProductsPublication.toPublicationMap(): Map<String, PublicationProductPublication> =
    publications.associate { publication ->
        val connection = publication.unlockableContentsConnection
        publication.id to PublicationProductPublication(
            publicationId = publication.id,
            unlockableContents = connection.edges.map { edge ->
                val content = edge.unlockableContent
                val thumbnails = content.thumbnails.map { it.thumbnailFields }
                UnlockableContent(
                    id = content.id,
                    name = content.name,
                    publicationDate = content.publicationDate.toEpochMillis(),
                    productId = content.productId,
                    publicationId = content.publicationId,
                    thumbnails = thumbnails.thumbnailMap(),
                    thumbnailsExtended = thumbnails.thumbnailExtendedMap()
                )
            },
            totalCount = connection.totalCount
        )
    }

/**
 * Maps a publication product by its type; a type the app does not offer yields null.
 */
internal fun ProductQuery.PublicationProductWrapper.toPublicationProduct(): CatalogItemMarker? {
    val product = publicationProduct
    val fields = product.productFields
    val thumbnails = fields.thumbnails.map { it.thumbnailFields }
    val properties = fields.properties.associate { it.productFieldsData.key to it.productFieldsData.value.orEmpty() }
    // Only the completion and repeatable purchase types become products. Any other type gives
    // null, and toPublicationProductsPage drops it. A completion product without its completion
    // fragment falls back to false for purchased and null for includesLatestContent.
    return when (fields.type) {
        PublicationProductType.BACK_ISSUE_COMPLETION -> ContentsCompletionProduct(
            id = fields.id,
            name = fields.name,
            description = fields.description,
            hidden = fields.hidden,
            productId = fields.productId,
            purchased = product.contentsCompletionProduct?.contentsCompletionProductFields?.purchased ?: false,
            index = fields.index,
            includesLatestContent = product.contentsCompletionProduct?.contentsCompletionProductFields?.includesLatestContent,
            thumbnails = thumbnails.thumbnailMap(),
            thumbnailsExtended = thumbnails.thumbnailExtendedMap(),
            properties = properties,
            publications = product.publicationProducts.toPublicationMap()
        )
        // Repeatable purchases carry neither a purchased flag nor a latest-content flag.
        PublicationProductType.REPEATABLE_ISSUE_PURCHASE -> RepeatablePurchaseProduct(
            id = fields.id,
            name = fields.name,
            description = fields.description,
            hidden = fields.hidden,
            productId = fields.productId,
            index = fields.index,
            thumbnails = thumbnails.thumbnailMap(),
            thumbnailsExtended = thumbnails.thumbnailExtendedMap(),
            properties = properties,
            publications = product.publicationProducts.toPublicationMap()
        )
        else -> null
    }
}

/**
 * Products of unsupported types are dropped, so the nodes can be fewer than totalCount.
 */
internal fun ProductQuery.toPublicationProductsPage(): Page<CatalogItemMarker> =
    pageInfo.pageInfoFields.toPage(totalCount, edges.mapNotNull { it.toPublicationProduct() })
