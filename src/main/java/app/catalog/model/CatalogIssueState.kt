package app.catalog.model

import com.raltalor.purple.android.catalog.graphql.CatalogIssueInstallState
import com.raltalor.purple.android.catalog.graphql.CatalogIssueStateError
import com.google.gson.annotations.SerializedName as c_2

/**
 * Install and download state of one issue; progress is a plain Int and error stays null unless
 * something failed.
 */
data class CatalogIssueState(
    @c_2("issueId")
    val issueId: String,
    @c_2("installState")
    val installState: CatalogIssueInstallState,
    @c_2("updateAvailable")
    val updateAvailable: Boolean,
    @c_2("downloading")
    val downloading: Boolean,
    @c_2("progress")
    val progress: Int,
    @c_2("error")
    val error: CatalogIssueStateError?
)
