/*
 * Carries taxonomy-request arguments and can embed a GetContentsParams under contentsParams.
 */
package app.catalog.params

import app.catalog.model.TaxonomyComparator
import app.catalog.model.TaxonomyFilter
import com.google.gson.annotations.SerializedName

/**
 * includeContents is a nullable Boolean defaulting to false, so it is written unless a caller sets
 * null; includeSeoMetadata defaults to null and is then omitted under Gson's default settings.
 */
data class GetTaxonomiesParams(
    @SerializedName("taxonomyFilter") val taxonomyFilter: TaxonomyFilter? = null,
    @SerializedName("sort") val sort: List<TaxonomyComparator>? = null,
    @SerializedName("first") val first: Int? = null,
    @SerializedName("after") val after: String? = null,
    @SerializedName("includeSeoMetadata") val includeSeoMetadata: Boolean? = null,
    @SerializedName("includeContents") val includeContents: Boolean? = false,
    @SerializedName("contentsParams") val contentsParams: GetContentsParams? = null,
)
