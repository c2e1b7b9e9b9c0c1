package app.catalog.params

import p6.c_2

/** Parameters for starting the downloads of the given issues. */
internal data class StartDownloadsParams(
    @c_2("issueIds") val issueIds: List<String>? = null
)
