/*
 * Describes a path segment matched to a taxonomy, with id, identifier, an optional parent
 * identifier, name and taxonomy type.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.graphql.PathSegmentMatchType
import com.google.gson.annotations.SerializedName as GraphField

/**
 * type defaults to PathSegmentMatchType.TAXONOMY, so it need not be passed when constructing.
 */
data class CatalogTaxonomyMatch(
    @GraphField("type")
    val type: PathSegmentMatchType = PathSegmentMatchType.TAXONOMY,
    @GraphField("id")
    val id: String,
    @GraphField("identifier")
    val identifier: String,
    @GraphField("parentIdentifier")
    val parentIdentifier: String?,
    @GraphField("name")
    val name: String,
    @GraphField("taxonomyType")
    val taxonomyType: String
)
