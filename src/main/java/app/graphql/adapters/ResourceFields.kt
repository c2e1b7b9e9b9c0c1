package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.ResourceType

/**
 * Fragment ResourceFields on Resource: a file belonging to a post, with its size in bytes.
 */
data class ResourceFields(
    val contentLength: Long,
    val id: String,
    val type: ResourceType,
    val url: String,
    val properties: List<Property>,
) : Fragment.Data {
    /**
     * One property of the resource with its PropertyFields.
     */
    data class Property(
        val __typename: String,
        val propertyFields: ProductFieldsData,
    )
}
