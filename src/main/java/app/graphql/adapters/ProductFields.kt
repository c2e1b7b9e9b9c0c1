package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.PublicationProductType

/**
 * Fragment PublicationProductMetadataFields on PublicationProduct: a product sold for one or more
 * publications.
 */
data class ProductFields(
    val id: String,
    val name: String,
    val description: String,
    val type: PublicationProductType,
    val hidden: Boolean,
    val productId: String,
    val index: Int,
    val thumbnails: List<PublicationProductsPublication.Thumbnail>,
    val properties: List<PurchaseQueryWrapper.PurchaseFields>,
) : Fragment.Data
