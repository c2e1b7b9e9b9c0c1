package app.catalog.model

import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.ContentType
import com.google.gson.annotations.SerializedName as c_2

/**
 * Bundle entry implementing Identifiable; contentType defaults to ContentType.BUNDLE, so callers
 * need not pass it. Nullable fields such as alias, externalId, unpublishDate, productId and
 * seoMetadata may be absent, while properties, thumbnails and thumbnailsExtended are non-null
 * maps. contents is nullable, unlike authors and taxonomies, which are always lists.
 */
data class CatalogBundle(
  @c_2("contentType")
  override val contentType: ContentType = ContentType.BUNDLE,
  @c_2("id")
  override val id: String,
  @c_2("publicationId")
  override val publicationId: String,
  @c_2("version")
  override val version: Int,
  @c_2("name")
  override val name: String,
  @c_2("description")
  override val description: String,
  @c_2("alias")
  override val alias: String?,
  @c_2("externalId")
  override val externalId: String?,
  @c_2("publicationDate")
  override val publicationDate: Long,
  @c_2("unpublishDate")
  override val unpublishDate: Long?,
  @c_2("lastModified")
  override val lastModified: Long,
  @c_2("index")
  override val index: Int,
  @c_2("productId")
  override val productId: String?,
  @c_2("access")
  override val access: Access,
  @c_2("purchaseData")
  override val purchaseData: PurchaseData,
  @c_2("properties")
  override val properties: Map<String, String>,
  @c_2("seoMetadata")
  override val seoMetadata: Map<String, String>?,
  @c_2("thumbnails")
  override val thumbnails: Map<String, String>,
  @c_2("thumbnailsExtended")
  override val thumbnailsExtended: Map<String, CatalogThumbnail>,
  @c_2("authors")
  val authors: List<CatalogAuthor>,
  @c_2("taxonomies")
  val taxonomies: List<TaxonomySummary>,
  @c_2("contents")
  val contents: List<BundledContent>?
) : Content
