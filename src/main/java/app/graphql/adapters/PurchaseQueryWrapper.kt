package app.graphql.adapters

/**
 * Parsed types of fragment PublicationProductMetadataFields.
 */
class PurchaseQueryWrapper {
    /**
     * One property of a publication product: its __typename beside the PropertyFields read from the
     * same object.
     */
    data class PurchaseFields(
        val __typename: String,
        val productFieldsData: ProductFieldsData,
    )
}
