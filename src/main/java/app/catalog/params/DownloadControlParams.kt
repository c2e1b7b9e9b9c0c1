package app.catalog.params

import com.google.gson.annotations.SerializedName as c_2

/** Parameters for controlling the download of a single issue. */
internal data class DownloadControlParams(
    @c_2("issueId") val issueId: String? = null
)
