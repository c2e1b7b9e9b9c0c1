/*
 * Describes a product tied to one or more publications, which are held in a map, together with its
 * own display and ordering data.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.PublicationProductType

/**
 * A product sold for one or more publications, such as a repeatable issue purchase.
 */
interface PublicationProduct : CatalogItemMarker {
    val type: PublicationProductType
    val id: String
    val name: String
    val description: String
    val hidden: Boolean
    val productId: String
    val index: Int
    /**
     * Unlike Content.thumbnails, the values in this map and in thumbnailsExtended may be null.
     */
    val thumbnails: Map<String, String?>
    val thumbnailsExtended: Map<String, CatalogThumbnail?>
    val properties: Map<String, String>
    val publications: Map<String, PublicationProductPublication>
    val orderIndex: Int
}
