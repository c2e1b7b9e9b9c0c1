package app.catalog.params

import com.raltalor.purple.android.ui.web.catalog.StartDownloadError
import com.google.gson.annotations.SerializedName as c_2

/**
 * errorCode defaults to null and carries the failure reason.
 */
internal data class StartDownloadResult(
    @c_2("success") val success: Boolean,
    @c_2("errorCode") val errorCode: StartDownloadError? = null
)
