package kioskcore

import app.issue.ContentIssue

/**
 * Decides whether the user may have the full content of an issue; content URLs are resolved only
 * for issues it lets through.
 */
interface IssueAccessChecker {

    /**
     * @return true when the content of [issue] may be downloaded
     */
    fun isAccessible(issue: ContentIssue): Boolean
}
