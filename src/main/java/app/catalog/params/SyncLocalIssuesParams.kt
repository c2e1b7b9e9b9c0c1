package app.catalog.params

import com.google.gson.annotations.SerializedName as c_2

/** Parameters for syncing the given local issues. */
internal data class SyncLocalIssuesParams(
    @c_2("issueIds") val issueIds: List<String>? = null
)
