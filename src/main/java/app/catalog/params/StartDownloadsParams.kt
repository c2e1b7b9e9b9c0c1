package app.catalog.params

import com.google.gson.annotations.SerializedName as c_2

/** Parameters for starting the downloads of the given issues. */
internal data class StartDownloadsParams(
    @c_2("issueIds") val issueIds: List<String>? = null
)
