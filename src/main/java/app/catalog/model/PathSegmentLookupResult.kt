package app.catalog.model

import com.google.gson.annotations.SerializedName as GraphField

/**
 * Each entry of matches stands for one hit on the looked-up identifier and may be of any class.
 */
data class PathSegmentLookupResult(
    @GraphField("identifier") val identifier: String,
    // holds matches of different kinds, hence untyped
    @GraphField("matches") val matches: List<Any>,
)
