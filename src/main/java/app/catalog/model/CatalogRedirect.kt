/*
 * Describes a redirect rule read from serialized data: its kind, its target and the status code it
 * answers with.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

import com.raltalor.purple.android.catalog.type.RedirectType

/**
 * statusCode is a plain Int with no range check.
 */
data class CatalogRedirect(
    @GraphField("id")
    val id: String,
    @GraphField("identifier")
    val identifier: String,
    @GraphField("type")
    val type: RedirectType,
    @GraphField("target")
    val target: String,
    @GraphField("statusCode")
    val statusCode: Int
)
