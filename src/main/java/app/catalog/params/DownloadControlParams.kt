package app.catalog.params

import com.google.gson.annotations.SerializedName

/** Parameters for controlling the download of a single issue. */
internal data class DownloadControlParams(
    @SerializedName("issueId") val issueId: String? = null
)
