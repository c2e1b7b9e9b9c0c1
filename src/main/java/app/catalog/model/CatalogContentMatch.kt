/*
 * Gson-mapped match entry pointing at one piece of content, with its content type and an optional
 * post type.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.ContentType
import com.raltalor.purple.android.catalog.graphql.PathSegmentMatchType
import com.google.gson.annotations.SerializedName as GraphField

/**
 * Type defaults to CONTENT, and postType may be null.
 */
data class CatalogContentMatch(
    @GraphField("type") val type: PathSegmentMatchType = PathSegmentMatchType.CONTENT,
    @GraphField("id") val id: String,
    @GraphField("contentType") val contentType: ContentType,
    @GraphField("postType") val postType: String?
) {

}
