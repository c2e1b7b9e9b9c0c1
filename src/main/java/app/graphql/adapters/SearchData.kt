package app.graphql.adapters

/**
 * Parsed types of fragment ContentMetadataFields.
 */
class SearchData {
    /**
     * One thumbnail of a content item: its __typename beside the ThumbnailFields read from the same
     * object.
     */
    data class Result(
        val __typename: String,
        val fragment: SearchResultFieldsData,
    )
}
