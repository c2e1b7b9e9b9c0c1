package app.catalog.params

import com.raltalor.purple.android.ui.web.catalog.DeleteIssueError
import p6.c_2

/**
 * errorCode defaults to null and carries the failure reason.
 */
internal data class DeleteIssueResult(
    @c_2("success") val success: Boolean,
    @c_2("errorCode") val errorCode: DeleteIssueError? = null
)
