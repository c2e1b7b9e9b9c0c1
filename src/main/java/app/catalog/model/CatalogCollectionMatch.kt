/*
 * Gson-mapped match entry naming a collection by id and name.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.graphql.PathSegmentMatchType
import com.google.gson.annotations.SerializedName as GraphField

/**
 * The type field defaults to COLLECTION, so construction needs only id and name.
 */
data class CatalogCollectionMatch(
    @GraphField("type") val type: PathSegmentMatchType = PathSegmentMatchType.COLLECTION,
    @GraphField("id") val id: String,
    @GraphField("name") val name: String
) {

}
