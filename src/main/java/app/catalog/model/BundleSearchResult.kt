/*
 * Search result for a bundle that pairs the matched catalog bundle with its list of post results.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.ContentType
import com.google.gson.annotations.SerializedName

/**
 * contentType defaults to ContentType.BUNDLE, so callers normally leave it out.
 */
data class BundleSearchResult(
    @SerializedName("contentType")
    override val contentType: ContentType = ContentType.BUNDLE,
    @SerializedName("bundle")
    val bundle: CatalogBundle,
    @SerializedName("posts")
    val posts: List<PostSearchResult>
) : SearchResult
