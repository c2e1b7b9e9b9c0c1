package app.catalog.params

import p6.c_2

/** Parameters for pausing the downloads of the given issues. */
internal data class PauseDownloadsParams(
    @c_2("issueIds") val issueIds: List<String>? = null
)
