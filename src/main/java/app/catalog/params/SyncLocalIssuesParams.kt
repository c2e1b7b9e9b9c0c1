package app.catalog.params

import com.google.gson.annotations.SerializedName

/** Parameters for syncing the given local issues. */
internal data class SyncLocalIssuesParams(
    @SerializedName("issueIds") val issueIds: List<String>? = null
)
