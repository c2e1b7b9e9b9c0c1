/*
 * Holds one catalog issue as a Gson-mapped data class that implements CatalogIssue. The primary
 * constructor takes every field and gives defaults only to contentType, type, comingSoon,
 * categories and tags. The secondary constructor takes the shared issue fields and fills the last
 * four from them. Those defaults take effect only when Kotlin code calls a constructor. When Gson
 * builds an instance without one, absent keys stay null or zero, not the declared defaults.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.ContentType
import com.raltalor.purple.android.kiosk.purple.model.IssueType

/**
 * For example, access = Access.FREE gives purchasable = false, and any other Access value gives
 * true. If purchaseData.purchased is true, the secondary constructor copies it into purchased, and
 * it copies purchaseData.purchasedBy unchanged into purchasedBy. Neither constructor passes
 * contentType or type here, so both take the ISSUE default. The derived values are fixed when the
 * object is built. copy(access = Access.FREE) keeps the old purchasable, and equals and hashCode
 * compare all of these stored fields.
 */
internal data class DefaultCatalogIssue(
    @SerializedName("contentType") override val contentType: ContentType = ContentType.ISSUE,
    @SerializedName("id") override val id: String,
    @SerializedName("publicationId") override val publicationId: String,
    @SerializedName("version") override val version: Int,
    @SerializedName("name") override val name: String,
    @SerializedName("description") override val description: String,
    @SerializedName("alias") override val alias: String?,
    @SerializedName("externalId") override val externalId: String?,
    @SerializedName("publicationDate") override val publicationDate: Long,
    @SerializedName("unpublishDate") override val unpublishDate: Long?,
    @SerializedName("lastModified") override val lastModified: Long,
    @SerializedName("index") override val index: Int,
    @SerializedName("productId") override val productId: String?,
    @SerializedName("access") override val access: Access,
    @SerializedName("purchaseData") override val purchaseData: PurchaseData,
    @SerializedName("properties") override val properties: Map<String, String>,
    @SerializedName("seoMetadata") override val seoMetadata: Map<String, String>?,
    @SerializedName("thumbnails") override val thumbnails: Map<String, String>,
    @SerializedName("thumbnailsExtended") override val thumbnailsExtended: Map<String, CatalogThumbnail>,
    @SerializedName("previewIssue") val previewIssue: DefaultCatalogPreviewIssue?,
    @SerializedName("state") val state: CatalogIssueState,
    @SerializedName("contentLength") val contentLength: Long,
    @SerializedName("numberOfPages") val numberOfPages: Int,
    @SerializedName("type") val type: IssueType = IssueType.ISSUE,
    @SerializedName("comingSoon") val comingSoon: Boolean = false,
    @SerializedName("categories") val categories: List<String> = emptyList(),
    @SerializedName("tags") val tags: List<String> = emptyList(),
    @SerializedName("externalIssueId") val externalIssueId: String?,
    @SerializedName("purchasable") val purchasable: Boolean,
    @SerializedName("purchased") val purchased: Boolean,
    @SerializedName("purchasedBy") val purchasedBy: Set<CatalogPurchaseOption>
) : CatalogIssue {

    /**
     * Derives the external issue id and the purchase fields from [externalId], [access] and [purchaseData].
     */
    @Suppress("unused")
    constructor(
        id: String,
        publicationId: String,
        version: Int,
        name: String,
        description: String,
        alias: String?,
        externalId: String?,
        publicationDate: Long,
        unpublishDate: Long?,
        lastModified: Long,
        index: Int,
        productId: String?,
        access: Access,
        purchaseData: PurchaseData,
        properties: Map<String, String>,
        seoMetadata: Map<String, String>?,
        thumbnails: Map<String, String>,
        thumbnailsExtended: Map<String, CatalogThumbnail>,
        previewIssue: DefaultCatalogPreviewIssue?,
        state: CatalogIssueState,
        contentLength: Long,
        numberOfPages: Int
    ) : this(
        id = id,
        publicationId = publicationId,
        version = version,
        name = name,
        description = description,
        alias = alias,
        externalId = externalId,
        publicationDate = publicationDate,
        unpublishDate = unpublishDate,
        lastModified = lastModified,
        index = index,
        productId = productId,
        access = access,
        purchaseData = purchaseData,
        properties = properties,
        seoMetadata = seoMetadata,
        thumbnails = thumbnails,
        thumbnailsExtended = thumbnailsExtended,
        previewIssue = previewIssue,
        state = state,
        contentLength = contentLength,
        numberOfPages = numberOfPages,
        externalIssueId = externalId,
        purchasable = access != Access.FREE,
        purchased = purchaseData.purchased,
        purchasedBy = purchaseData.purchasedBy
    )
}
