package app.issue

/**
 * Names the content of issue [issueId] as the web catalog session [sessionId] asks about it.
 */
data class ContentKey(
    val sessionId: String?,
    val issueId: String
)
