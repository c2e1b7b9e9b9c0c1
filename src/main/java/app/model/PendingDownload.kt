package app.model

/**
 * A content package whose download was asked for and has not completed yet.
 */
data class PendingDownload(
    val contentId: String,
    val version: Int,
)
