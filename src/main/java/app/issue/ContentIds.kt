package app.issue

/**
 * The issue id within a content id: content ids are built as `publicationId/issueId`
 * ([catalogutil.IssueKeys.build]); a content id without a publication part is the issue id itself.
 */
fun String.toIssueId(): String = substringAfterLast('/')
