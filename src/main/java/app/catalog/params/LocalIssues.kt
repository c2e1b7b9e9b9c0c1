package app.catalog.params

import app.catalog.model.CatalogIssueState
import com.google.gson.annotations.SerializedName as c_2

/**
 * The issues and preview issues stored on this device, as sent to the web catalog.
 */
data class LocalIssues(
    @c_2("issues") val issues: List<Issue>,
    @c_2("previewIssues") val previewIssues: List<PreviewIssue>
)

/**
 * A stored issue with its current state.
 */
data class Issue(
    @c_2("id") val id: String,
    @c_2("version") val version: Int,
    @c_2("title") val title: String,
    @c_2("isbn") val isbn: String?,
    @c_2("state") val state: CatalogIssueState
)

/**
 * A stored preview issue with its current state; title and isbn are those of the full issue.
 */
data class PreviewIssue(
    @c_2("id") val id: String,
    @c_2("version") val version: Int,
    @c_2("title") val title: String,
    @c_2("isbn") val isbn: String?,
    @c_2("state") val state: CatalogIssueState
)
