/*
 * Describes one thumbnail by kind and URL, plus a map of string properties.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

data class CatalogThumbnail(
    @GraphField("kind")
    val kind: String,
    @GraphField("url")
    val url: String,
    @GraphField("properties")
    val properties: Map<String, String>
)
