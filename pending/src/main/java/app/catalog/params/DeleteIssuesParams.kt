package app.catalog.params

import p6.c_2

/** Parameters for deleting the given issues. */
internal data class DeleteIssuesParams(
    @c_2("issueIds") val issueIds: List<String>? = null
)
