package app.catalog.params

import com.google.gson.annotations.SerializedName as c_2

/**
 * issueVersions defaults to null, which differs from an empty list; the JSON key is "issues".
 */
data class GetIssueStatesParams(
    @c_2("issues") val issueVersions: List<IssueVersion>? = null,
)
