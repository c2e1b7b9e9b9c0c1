package app.catalog.params

import app.catalog.model.CatalogIssueState
import com.google.gson.annotations.SerializedName

/**
 * The issues and preview issues stored on this device, as sent to the web catalog.
 */
data class LocalIssues(
    @SerializedName("issues") val issues: List<Issue>,
    @SerializedName("previewIssues") val previewIssues: List<PreviewIssue>
)

/**
 * A stored issue with its current state.
 */
data class Issue(
    @SerializedName("id") val id: String,
    @SerializedName("version") val version: Int,
    @SerializedName("title") val title: String,
    @SerializedName("isbn") val isbn: String?,
    @SerializedName("state") val state: CatalogIssueState
)

/**
 * A stored preview issue with its current state; title and isbn are those of the full issue.
 */
data class PreviewIssue(
    @SerializedName("id") val id: String,
    @SerializedName("version") val version: Int,
    @SerializedName("title") val title: String,
    @SerializedName("isbn") val isbn: String?,
    @SerializedName("state") val state: CatalogIssueState
)
