/*
 * Defines the fields shared by every kind of catalog content, and narrows a page of content to its
 * catalog entries. The narrowing keeps hasNextPage, totalCount and cursor unchanged. A page of 10
 * nodes of which 4 are entries therefore yields 4 nodes while still reporting the original
 * totalCount.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.ContentType

/**
 * A content of the catalog (issue, post or bundle) with the fields every kind shares.
 */
interface Content : Identifiable {
    val contentType: ContentType
    val publicationId: String
    val version: Int
    val name: String
    val description: String
    val alias: String?
    val externalId: String?
    val publicationDate: Long
    val unpublishDate: Long?
    val lastModified: Long
    val index: Int
    val productId: String?
    val access: Access
    val purchaseData: PurchaseData
    /**
     * Keys are non-null but values may be null; seoMetadata below may also be null as a whole.
     */
    val properties: Map<String, String?>
    val seoMetadata: Map<String, String?>?
    val thumbnails: Map<String, String>
    /**
     * thumbnails maps to plain strings, while this map holds CatalogThumbnail objects under the
     * same kind of key.
     */
    val thumbnailsExtended: Map<String, CatalogThumbnail>
}

/**
 * The same page holding only the contents that are catalog entries (the issues); paging data is
 * kept as it is.
 */
fun Page<Content>.convertToCatalogEntryPage(): Page<CatalogEntry> =
    Page(hasNextPage, totalCount, cursor, nodes.filterIsInstance<CatalogEntry>())
