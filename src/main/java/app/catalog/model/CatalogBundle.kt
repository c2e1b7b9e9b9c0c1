/*
 * Gson-mapped catalog record for a bundle: each property reads the JSON key named in its
 * @SerializedName, and the class implements Content, so code typed against Content can hold it
 * beside other catalog items. Besides Content's members it carries authors, taxonomies and an
 * optional contents list.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.ContentType
import com.google.gson.annotations.SerializedName

/**
 * contentType defaults to ContentType.BUNDLE when built in Kotlin; alias, externalId,
 * unpublishDate, productId, seoMetadata and contents are the only nullable fields.
 */
data class CatalogBundle(
  @SerializedName("contentType")
  override val contentType: ContentType = ContentType.BUNDLE,
  @SerializedName("id")
  override val id: String,
  @SerializedName("publicationId")
  override val publicationId: String,
  @SerializedName("version")
  override val version: Int,
  @SerializedName("name")
  override val name: String,
  @SerializedName("description")
  override val description: String,
  @SerializedName("alias")
  override val alias: String?,
  @SerializedName("externalId")
  override val externalId: String?,
  @SerializedName("publicationDate")
  override val publicationDate: Long,
  @SerializedName("unpublishDate")
  override val unpublishDate: Long?,
  @SerializedName("lastModified")
  override val lastModified: Long,
  @SerializedName("index")
  override val index: Int,
  @SerializedName("productId")
  override val productId: String?,
  @SerializedName("access")
  override val access: Access,
  @SerializedName("purchaseData")
  override val purchaseData: PurchaseData,
  @SerializedName("properties")
  override val properties: Map<String, String>,
  @SerializedName("seoMetadata")
  override val seoMetadata: Map<String, String>?,
  @SerializedName("thumbnails")
  override val thumbnails: Map<String, String>,
  @SerializedName("thumbnailsExtended")
  override val thumbnailsExtended: Map<String, CatalogThumbnail>,
  @SerializedName("authors")
  val authors: List<CatalogAuthor>,
  @SerializedName("taxonomies")
  val taxonomies: List<TaxonomySummary>,
  @SerializedName("contents")
  val contents: List<BundledContent>?
) : Content
