/*
 * Models a PublicationProduct whose type is fixed by default to REPEATABLE_ISSUE_PURCHASE, with
 * every property read from the JSON field named in its GraphField annotation. The secondary
 * constructor drops the type and orderIndex parameters, so callers that use it get the default
 * type and cannot set an ordering separate from the position. The primary constructor still allows
 * both to be given.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.PublicationProductType
import com.google.gson.annotations.SerializedName as GraphField

/**
 * type is the only parameter with a default. Through the secondary constructor, an index of 3
 * yields orderIndex 3 and type REPEATABLE_ISSUE_PURCHASE. Calling the primary constructor with
 * orderIndex 5 and index 3 keeps the two values apart.
 */
data class RepeatablePurchaseProduct(
    @GraphField("type")
    override val type: PublicationProductType = PublicationProductType.REPEATABLE_ISSUE_PURCHASE,
    @GraphField("id")
    override val id: String,
    @GraphField("name")
    override val name: String,
    @GraphField("description")
    override val description: String,
    @GraphField("hidden")
    override val hidden: Boolean,
    @GraphField("productId")
    override val productId: String,
    @GraphField("index")
    override val index: Int,
    @GraphField("thumbnails")
    override val thumbnails: Map<String, String>,
    @GraphField("thumbnailsExtended")
    override val thumbnailsExtended: Map<String, CatalogThumbnail>,
    @GraphField("properties")
    override val properties: Map<String, String>,
    @GraphField("publications")
    override val publications: Map<String, PublicationProductPublication>,
    @GraphField("orderIndex")
    override val orderIndex: Int,
) : PublicationProduct {

    // The order index is taken from the index
    constructor(
        id: String,
        name: String,
        description: String,
        hidden: Boolean,
        productId: String,
        index: Int,
        thumbnails: Map<String, String>,
        thumbnailsExtended: Map<String, CatalogThumbnail>,
        properties: Map<String, String>,
        publications: Map<String, PublicationProductPublication>,
    ) : this(
        id = id,
        name = name,
        description = description,
        hidden = hidden,
        productId = productId,
        index = index,
        thumbnails = thumbnails,
        thumbnailsExtended = thumbnailsExtended,
        properties = properties,
        publications = publications,
        orderIndex = index,
    )
}
