package app.catalog.params

import com.google.gson.annotations.SerializedName as c_2

/** Parameters for deleting the given issues. */
internal data class DeleteIssuesParams(
    @c_2("issueIds") val issueIds: List<String>? = null
)
