package app.graphql.adapters

/**
 * Parsed types of the thumbnail fragment (ThumbnailFields).
 */
class NodeFields {
    /**
     * One property of a thumbnail: its __typename beside the PropertyFields read from the same
     * object.
     */
    data class ProductFields(
        val __typename: String,
        val productFieldsData: ProductFieldsData,
    )
}
