/*
 * Element that wraps an Identifiable content item and adds an optional sort index.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

/**
 * The type field defaults to content.
 */
data class ContentElement(
    @SerializedName("id")
    override val id: String,
    @SerializedName("type")
    override val type: String = "content",
    @SerializedName("sortIndex")
    val sortIndex: Int?,
    @SerializedName("content")
    val content: Identifiable
) : Element
