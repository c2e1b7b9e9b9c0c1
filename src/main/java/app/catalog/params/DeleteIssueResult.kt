/*
 * Gson-mapped outcome of deleting issues: a success flag plus a nullable DeleteIssueError
 * errorCode.
 */
package app.catalog.params

import com.raltalor.purple.android.ui.web.catalog.DeleteIssueError
import com.google.gson.annotations.SerializedName

internal data class DeleteIssueResult(
    @SerializedName("success") val success: Boolean,
    @SerializedName("errorCode") val errorCode: DeleteIssueError? = null
)
