/*
 * Describes one catalog post as a Gson data model. The aliased SerializedName annotation binds
 * each property to its JSON key. The overridden properties meet the shared Content contract, and
 * the remaining properties hold post-only data such as authors, taxonomies, body blocks, HTML and
 * resources.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.ContentType
import com.google.gson.annotations.SerializedName as GraphField

/**
 * contentType defaults to POST only when Kotlin code calls the constructor without it. The body
 * comes in two parallel forms, a block list and an HTML string, and each form has a preview
 * counterpart. All four, and both resource lists, are nullable, so callers must handle any of them
 * being absent.
 */
data class CatalogPost(
    @GraphField("contentType") override val contentType: ContentType = ContentType.POST,
    @GraphField("id")
    override val id: String,
    @GraphField("publicationId")
    override val publicationId: String,
    @GraphField("version")
    override val version: Int,
    @GraphField("name")
    override val name: String,

    @GraphField("description")
    override val description: String,
    @GraphField("alias")
    override val alias: String?,
    @GraphField("externalId")
    override val externalId: String?,
    @GraphField("publicationDate")
    override val publicationDate: Long,
    @GraphField("unpublishDate")
    override val unpublishDate: Long?,
    @GraphField("lastModified")
    override val lastModified: Long,
    @GraphField("index")
    override val index: Int,
    @GraphField("productId")
    override val productId: String?,
    @GraphField("access")
    override val access: Access,
    @GraphField("purchaseData")
    override val purchaseData: PurchaseData,
    @GraphField("properties")
    override val properties: Map<String, String?>,
    @GraphField("seoMetadata")
    override val seoMetadata: Map<String, String?>?,
    @GraphField("thumbnails")
    override val thumbnails: Map<String, String>,
    @GraphField("thumbnailsExtended")
    override val thumbnailsExtended: Map<String, CatalogThumbnail>,
    @GraphField("bundleId")
    val bundleId: String?,
    @GraphField("postType")
    val postType: String,
    @GraphField("authors")
    val authors: List<CatalogAuthor>,
    @GraphField("taxonomies")
    val taxonomies: List<TaxonomySummary>,
    @GraphField("content")
    val content: List<CatalogPostBlock>?,
    @GraphField("previewContent")
    val previewContent: List<CatalogPostBlock>?,
    @GraphField("contentHtml")
    val contentHtml: String?,
    @GraphField("previewContentHtml")
    val previewContentHtml: String?,
    @GraphField("resources")
    val resources: List<CatalogResource>?,
    @GraphField("previewResources")
    val previewResources: List<CatalogResource>?,
) : Content
