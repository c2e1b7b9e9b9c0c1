/*
 * Gson-mapped catalog item for a completion product that bundles publications, with thumbnails,
 * properties, purchase state and ordering. The primary constructor takes every field, and type
 * defaults to BACK_ISSUE_COMPLETION. The secondary constructor leaves out two fields and derives
 * them from others.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.PublicationProductType
import com.google.gson.annotations.SerializedName as GraphField

/**
 * Both includesLatestContent and includesLatestIssue are nullable, so null stays distinct from
 * false.
 */
data class ContentsCompletionProduct(
    @GraphField("type") val type: PublicationProductType = PublicationProductType.BACK_ISSUE_COMPLETION,
    @GraphField("id") val id: String,
    @GraphField("name") val name: String,
    @GraphField("description") val description: String,
    @GraphField("hidden") val hidden: Boolean,
    @GraphField("productId") val productId: String,
    @GraphField("index") val index: Int,
    @GraphField("thumbnails") val thumbnails: Map<String, String?>,
    @GraphField("thumbnailsExtended") val thumbnailsExtended: Map<String, CatalogThumbnail?>,
    @GraphField("properties") val properties: Map<String, String>,
    @GraphField("publications") val publications: Map<String, PublicationProductPublication>,
    @GraphField("purchased") val purchased: Boolean,
    @GraphField("includesLatestContent") val includesLatestContent: Boolean?,
    @GraphField("includesLatestIssue") val includesLatestIssue: Boolean?,
    @GraphField("orderIndex") val orderIndex: Int,
) : CatalogItemMarker {
    /**
     * This constructor takes no orderIndex or includesLatestIssue. It reuses index as orderIndex
     * and copies includesLatestContent into includesLatestIssue. For example, index 3 with
     * includesLatestContent true gives orderIndex 3 and includesLatestIssue true, and a null
     * includesLatestContent leaves both flags null.
     */
    constructor(
        id: String,
        name: String,
        description: String,
        hidden: Boolean,
        productId: String,
        purchased: Boolean,
        index: Int,
        includesLatestContent: Boolean?,
        thumbnails: Map<String, String
                ?>,
        thumbnailsExtended: Map<String, CatalogThumbnail
                ?>,
        properties: Map<String, String
                >,
        publications: Map<
                String,
                PublicationProductPublication>,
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
        purchased = purchased,
        includesLatestContent = includesLatestContent,
        includesLatestIssue = includesLatestContent,
        orderIndex = index
    )
}
