package app.catalog.params

import com.google.gson.annotations.SerializedName as c_2

/** Parameters naming the issue version whose state changes the web catalog listens to. */
internal data class IssueStateListenerParams(
    @c_2("sessionId") val sessionId: String?,
    @c_2("issueId") val issueId: String,
    @c_2("version") val version: Int
)
