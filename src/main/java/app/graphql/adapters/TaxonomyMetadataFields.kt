package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment TaxonomyMetadataFields on Taxonomy. seoMetadata is only sent when
 * includeTaxonomySeoMetadata is true.
 */
data class TaxonomyMetadataFields(
    val id: String,
    val internalId: String,
    val name: String,
    val description: String?,
    val parentId: String?,
    val thumbnails: List<ElementsConnection.Node1>,
    val properties: List<ProductsData.Fragment>,
    val type: String,
    val seoMetadata: List<Payload>?,
) : Fragment.Data {
    /**
     * One SEO entry of the taxonomy with its SeoFields.
     */
    data class Payload(
        val __typename: String,
        val fragment: KeyValue,
    )
}
