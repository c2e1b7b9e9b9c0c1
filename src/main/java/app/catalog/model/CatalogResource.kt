/*
 * Describes one resource by id, ResourceType, content length, URL and a property map whose values
 * may be null.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.type.ResourceType
import com.google.gson.annotations.SerializedName as GraphField

data class CatalogResource(
    @GraphField("id")
    val id: String,
    @GraphField("type")
    val type: ResourceType,
    @GraphField("contentLength")
    val contentLength: Long,
    @GraphField("url")
    val url: String,
    @GraphField("properties")
    val properties: Map<String, String?>
)
