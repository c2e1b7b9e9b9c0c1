package app.catalog.params

import p6.c_2

/**
 * issues defaults to null, which differs from an empty list; Post is used unqualified from this
 * package.
 */
data class GetIssueStatesParams(
    @c_2("issues") val issues: List<Post>? = null,
)
