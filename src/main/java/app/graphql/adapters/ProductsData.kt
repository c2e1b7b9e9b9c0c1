package app.graphql.adapters

/**
 * Parsed types of fragment TaxonomyMetadataFields.
 */
class ProductsData {
    /**
     * One property of a taxonomy: its __typename beside the PropertyFields read from the same
     * object.
     */
    data class Fragment(
        val __typename: String,
        val fragment: ProductFieldsData,
    )
}
