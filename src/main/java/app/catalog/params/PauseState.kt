package app.catalog.params

import com.raltalor.purple.android.ui.web.catalog.PauseDownloadError
import com.google.gson.annotations.SerializedName

/**
 * Whether the download of one issue was paused; errorCode carries the reason when it was not.
 */
internal data class PauseState(
    @SerializedName("paused") val paused: Boolean,
    @SerializedName("errorCode") val errorCode: PauseDownloadError? = null
)
