package app.issue

/**
 * One version of an issue's content, named by its content id.
 */
data class IssueVersion(
    val contentId: String,
    val version: Int,
)
