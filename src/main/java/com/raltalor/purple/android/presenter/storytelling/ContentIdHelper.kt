/*
 * Wraps the toIssueId extension behind a plain object call.
 */
package com.raltalor.purple.android.presenter.storytelling

import app.issue.toIssueId

object ContentIdHelper {

    /**
     * The id of the issue whose content has the id [contentId], as links name the issue.
     */
    fun get(contentId: String): String = contentId.toIssueId()
}
