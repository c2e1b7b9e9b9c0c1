package app.graphql.adapters

/**
 * Parsed types of fragment ContentMetadataFields.
 */
class ItemsData {
    /**
     * One property of a content item: its __typename beside the PropertyFields read from the same
     * object.
     */
    data class Item(
        val __typename: String,
        val fragment: ProductFieldsData,
    )
}
