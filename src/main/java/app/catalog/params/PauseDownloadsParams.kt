package app.catalog.params

import com.google.gson.annotations.SerializedName

/** Parameters for pausing the downloads of the given issues. */
internal data class PauseDownloadsParams(
    @SerializedName("issueIds") val issueIds: List<String>? = null
)
