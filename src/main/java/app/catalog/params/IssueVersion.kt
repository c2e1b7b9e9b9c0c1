package app.catalog.params

import com.google.gson.annotations.SerializedName as c_2

/**
 * One issue of a getIssueStates request: its id and the content version asked about.
 */
data class IssueVersion(
    @c_2("issueId") val issueId: String,
    @c_2("version") val version: Int,
)
