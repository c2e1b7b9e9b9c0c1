package app.catalog.model

import com.raltalor.purple.android.catalog.type.ContentType
import com.google.gson.annotations.SerializedName as c_2

/**
 * contentType defaults to BUNDLE, so a bundle result needs no explicit type.
 */
data class BundleSearchResult(
    @c_2("contentType")
    override val contentType: ContentType = ContentType.BUNDLE,
    @c_2("bundle")
    val bundle: CatalogBundle,
    @c_2("posts")
    val posts: List<PostSearchResult>
) : SearchResult
