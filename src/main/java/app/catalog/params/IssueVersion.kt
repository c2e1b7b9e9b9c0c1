package app.catalog.params

import com.google.gson.annotations.SerializedName

/**
 * One issue of a getIssueStates request: its id and the content version asked about.
 */
data class IssueVersion(
    @SerializedName("issueId") val issueId: String,
    @SerializedName("version") val version: Int,
)
