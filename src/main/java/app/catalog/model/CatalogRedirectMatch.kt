/*
 * Pairs a redirect with a path segment match type, which defaults to REDIRECT when omitted.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

import com.raltalor.purple.android.catalog.graphql.PathSegmentMatchType
import com.raltalor.purple.android.catalog.type.RedirectType

/**
 * The redirect kind comes from the redirectType key because the type key already holds the match
 * type.
 */
data class CatalogRedirectMatch(
    @GraphField("type")
    val type: PathSegmentMatchType = PathSegmentMatchType.REDIRECT,
    @GraphField("id")
    val id: String,
    @GraphField("identifier")
    val identifier: String,
    @GraphField("redirectType")
    val redirectType: RedirectType,
    @GraphField("target")
    val target: String,
    @GraphField("statusCode")
    val statusCode: Int

)
