package app.catalog.params

import com.google.gson.annotations.SerializedName as c_2

/** Outcome of deleteIssues, keyed by the requested issue id. */
internal data class DeleteIssuesResult(
    @c_2("results") val results: Map<String, DeleteIssueResult>
)

/** Outcome of startDownloads, keyed by issue id. */
internal data class StartDownloadsResult(
    @c_2("results") val results: Map<String, StartDownloadResult>
)

/** Outcome of pauseDownloads, keyed by the requested issue id. */
internal data class PauseDownloadsResult(
    @c_2("results") val results: Map<String, PauseState>
)
