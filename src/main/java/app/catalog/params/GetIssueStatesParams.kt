package app.catalog.params

import com.google.gson.annotations.SerializedName

/**
 * issueVersions defaults to null, which differs from an empty list; the JSON key is "issues".
 */
data class GetIssueStatesParams(
    @SerializedName("issues") val issueVersions: List<IssueVersion>? = null,
)
