package app.catalog.params

import app.catalog.model.TaxonomyComparator
import app.catalog.model.TaxonomyFilter
import com.google.gson.annotations.SerializedName as c_2

/**
 * includeContents is nullable yet defaults to false, while includeSeoMetadata defaults to null, so
 * the two flags' unset states differ; contentsParams nests GetContentsParams.
 */
data class GetTaxonomiesParams(
    @c_2("taxonomyFilter") val taxonomyFilter: TaxonomyFilter? = null,
    @c_2("sort") val sort: List<TaxonomyComparator>? = null,
    @c_2("first") val first: Int? = null,
    @c_2("after") val after: String? = null,
    @c_2("includeSeoMetadata") val includeSeoMetadata: Boolean? = null,
    @c_2("includeContents") val includeContents: Boolean? = false,
    @c_2("contentsParams") val contentsParams: GetContentsParams? = null,
)
