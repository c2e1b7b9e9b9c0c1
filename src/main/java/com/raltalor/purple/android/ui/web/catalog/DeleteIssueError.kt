/*
 * Names the one reason deleting an issue fails: it is unknown.
 */
package com.raltalor.purple.android.ui.web.catalog

/**
 * Why an issue could not be deleted; sent to the web catalog by name.
 */
enum class DeleteIssueError {
    NOT_FOUND,
}
