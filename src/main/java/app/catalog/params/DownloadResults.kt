package app.catalog.params

import com.google.gson.annotations.SerializedName

/** Outcome of deleteIssues, keyed by the requested issue id. */
internal data class DeleteIssuesResult(
    @SerializedName("results") val results: Map<String, DeleteIssueResult>
)

/** Outcome of startDownloads, keyed by issue id. */
internal data class StartDownloadsResult(
    @SerializedName("results") val results: Map<String, StartDownloadResult>
)

/** Outcome of pauseDownloads, keyed by the requested issue id. */
internal data class PauseDownloadsResult(
    @SerializedName("results") val results: Map<String, PauseState>
)
