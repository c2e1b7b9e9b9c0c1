package app.catalog.params

import com.google.gson.annotations.SerializedName as c_2

/** Parameters for resolving the segments of a catalog path, in their order in the path. */
internal data class LookupPathSegmentsParams(
    @c_2("pathSegments") val pathSegments: List<String> = emptyList()
)
