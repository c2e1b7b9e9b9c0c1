/*
 * Gson-mapped search result wrapping a post together with its excerpt text.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.ContentType
import com.google.gson.annotations.SerializedName as GraphField

/**
 * contentType defaults to POST and overrides the SearchResult property.
 */
data class PostSearchResult(
    @GraphField("contentType") override val contentType: ContentType = ContentType.POST,
    @GraphField("post") val post: CatalogPost,
    @GraphField("excerpt") val excerpt: String,
) : SearchResult
