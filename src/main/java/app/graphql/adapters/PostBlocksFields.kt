package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment PostBlocksFields on ContentBlock: one block of a post's content tree; children holds the
 * ids of its child blocks.
 */
data class PostBlocksFields(
    val id: String,
    val type: String,
    val parentId: String?,
    val children: List<String>,
    val sequence: Int,
    val level: Int,
    val html: String,
    val properties: List<Property>,
) : Fragment.Data {
    /**
     * One property of the block with its PropertyFields.
     */
    data class Property(
        val __typename: String,
        val propertyFields: ProductFieldsData,
    )
}
