package app.graphql.adapters

/**
 * Parsed types of fragment TaxonomyMetadataFields.
 */
class ElementsConnection {
    /**
     * One thumbnail of a taxonomy: its __typename beside the ThumbnailFields read from the same
     * object.
     */
    data class Node1(
        val __typename: String,
        val searchResultFieldsData: SearchResultFieldsData,
    )
}
