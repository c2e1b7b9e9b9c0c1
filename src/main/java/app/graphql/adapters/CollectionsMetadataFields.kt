/*
 * Holds a fragment's id, name and property list, each property pairing a typename with
 * ProductFieldsData fields.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

data class CollectionsMetadataFields(
    val id: String,
    val name: String,
    val properties: List<Property>
) : Fragment.Data {

    data class Property(
        val __typename: String,
        val propertyFields: ProductFieldsData
    )
}
