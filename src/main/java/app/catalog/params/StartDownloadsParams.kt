package app.catalog.params

import com.google.gson.annotations.SerializedName

/** Parameters for starting the downloads of the given issues. */
internal data class StartDownloadsParams(
    @SerializedName("issueIds") val issueIds: List<String>? = null
)
