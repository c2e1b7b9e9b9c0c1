package app.catalog.params

import com.raltalor.purple.android.ui.web.catalog.PauseDownloadError
import com.google.gson.annotations.SerializedName as c_2

/**
 * Whether the download of one issue was paused; errorCode carries the reason when it was not.
 */
internal data class PauseState(
    @c_2("paused") val paused: Boolean,
    @c_2("errorCode") val errorCode: PauseDownloadError? = null
)
