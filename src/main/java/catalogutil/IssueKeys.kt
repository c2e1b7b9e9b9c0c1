package catalogutil

/**
 * Keys under which the content of an issue is kept on the device.
 */
object IssueKeys {
    /**
     * The content id of issue [issueId] of publication [publicationId]: both ids joined by a slash,
     * so the same issue id under another publication names other content.
     */
    fun build(publicationId: String, issueId: String): String = "$publicationId/$issueId"
}
