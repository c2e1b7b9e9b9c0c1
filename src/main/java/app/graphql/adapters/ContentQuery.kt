package app.graphql.adapters

/**
 * Parsed wrapper types around fragments ContentFields, ContentElementFields and AuthorsFields.
 */
class ContentQuery {
    /**
     * A content with its ContentFields (content of a collection element).
     */
    data class ContentFields(
        val __typename: String,
        val contentFieldsData: SearchItem,
    )

    /**
     * An element of a collection with its ContentElementFields.
     */
    data class Node(
        val __typename: String,
        val nodeFields: ContentElementFields,
    )

    /**
     * An author with its AuthorsFields.
     */
    data class Content(
        val __typename: String,
        val node: ContentNode,
    )
}
