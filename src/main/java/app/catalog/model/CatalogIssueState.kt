/*
 * Carries one issue's install state, update flag, download flag, progress and optional error as a
 * Gson-mapped record. Each @SerializedName fixes the JSON key, so renaming a Kotlin property
 * leaves the key unchanged.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.graphql.CatalogIssueInstallState
import com.raltalor.purple.android.catalog.graphql.CatalogIssueStateError
import com.google.gson.annotations.SerializedName

data class CatalogIssueState(
    @SerializedName("issueId")
    val issueId: String,
    @SerializedName("installState")
    val installState: CatalogIssueInstallState,
    @SerializedName("updateAvailable")
    val updateAvailable: Boolean,
    @SerializedName("downloading")
    val downloading: Boolean,
    @SerializedName("progress")
    val progress: Int,
    @SerializedName("error")
    val error: CatalogIssueStateError?
)
