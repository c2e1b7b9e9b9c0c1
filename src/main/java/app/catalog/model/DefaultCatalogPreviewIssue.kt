/*
 * Gson-mapped record nested as DefaultCatalogIssue.previewIssue. Unlike the issue itself, its
 * numberOfPages is nullable.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

@Suppress("unused")
internal data class DefaultCatalogPreviewIssue(
    @SerializedName("id") val id: String,
    @SerializedName("version") val version: Int,
    @SerializedName("contentLength") val contentLength: Long,
    @SerializedName("numberOfPages") val numberOfPages: Int?,
    @SerializedName("state") val state: CatalogIssueState
)
