package app.catalog.model

import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.ContentType
import com.google.gson.annotations.SerializedName as GraphField

data class CatalogPost(
    @GraphField("contentType") val contentType: ContentType = ContentType.POST,
    @GraphField("id")
    override val id: String,
    @GraphField("publicationId")
    val publicationId: String,
    @GraphField("version")
    val version: Int,
    @GraphField("name")
    val name: String,

    @GraphField("description")
    val description: String,
    @GraphField("alias")
    val alias: String?,
    @GraphField("externalId")
    val externalId: String?,
    @GraphField("publicationDate")
    val publicationDate: Long,
    @GraphField("unpublishDate")
    val unpublishDate: Long?,
    @GraphField("lastModified")
    val lastModified: Long,
    @GraphField("index")
    val index: Int,
    @GraphField("productId")
    val productId: String?,
    @GraphField("access")
    val access: Access,
    @GraphField("purchaseData")
    val purchaseData: PurchaseData,
    @GraphField("properties")
    val properties: Map<String, String?>,
    @GraphField("seoMetadata")
    val seoMetadata: Map<String, String?>?,
    @GraphField("thumbnails")
    val thumbnails: Map<String, String>,
    @GraphField("thumbnailsExtended")
    val thumbnailsExtended: Map<String, CatalogThumbnail>,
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
) : Identifiable
