/*
 * Optional switches that choose which extra data a fetch includes, plus a property filter.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

/**
 * Every field defaults to null, so FetchOptions() sets nothing, and an unset field stays distinct
 * from an explicit false.
 */
data class FetchOptions(
    @GraphField("includeBundledContent")
    val includeBundledContent: Boolean? = null,
    @GraphField("includeResources")
    val includeResources: Boolean? = null,
    @GraphField("includeBlocks")
    val includeBlocks: Boolean? = null,
    @GraphField("includeHtml")
    val includeHtml: Boolean? = null,
    @GraphField("includeSeoMetadata")
    val includeSeoMetadata: Boolean? = null,
    @GraphField("properties")
    val properties: PropertyFilter? = null
)
