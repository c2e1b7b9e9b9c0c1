package app.catalog.params

import com.google.gson.annotations.SerializedName

/** Parameters for resolving the segments of a catalog path, in their order in the path. */
internal data class LookupPathSegmentsParams(
    @SerializedName("pathSegments") val pathSegments: List<String> = emptyList()
)
