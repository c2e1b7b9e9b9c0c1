/*
 * Maps one JSON block of a post body, the element type of CatalogPost's content and previewContent
 * lists.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

/**
 * Of these fields, only parentId may be null.
 */
data class CatalogPostBlock(
    @GraphField("id")
    val id: String,
    @GraphField("type")
    val type: String,
    @GraphField("properties")
    val properties: Map<String, String>,
    @GraphField("parentId")
    val parentId: String?,
    @GraphField("children")
    val children: List<String>,
    @GraphField("sequence")
    val sequence: Int,
    @GraphField("level")
    val level: Int,
    @GraphField("html")
    val html: String
)
