package app.catalog.params

import com.google.gson.annotations.SerializedName

/** Parameters for deleting the given issues. */
internal data class DeleteIssuesParams(
    @SerializedName("issueIds") val issueIds: List<String>? = null
)
