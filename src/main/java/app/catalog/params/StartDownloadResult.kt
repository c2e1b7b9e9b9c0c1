/*
 * Gson-mapped outcome of starting a download: a success flag plus a nullable StartDownloadError
 * errorCode.
 */
package app.catalog.params

import com.raltalor.purple.android.ui.web.catalog.StartDownloadError
import com.google.gson.annotations.SerializedName

internal data class StartDownloadResult(
    @SerializedName("success") val success: Boolean,
    @SerializedName("errorCode") val errorCode: StartDownloadError? = null
)
