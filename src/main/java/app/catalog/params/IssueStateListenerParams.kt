package app.catalog.params

import com.google.gson.annotations.SerializedName

/** Parameters naming the issue version whose state changes the web catalog listens to. */
internal data class IssueStateListenerParams(
    @SerializedName("sessionId") val sessionId: String?,
    @SerializedName("issueId") val issueId: String,
    @SerializedName("version") val version: Int
)
