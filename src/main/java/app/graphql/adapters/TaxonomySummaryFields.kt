package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment TaxonomySummaryFields on Taxonomy: a taxonomy a post or bundle is filed under.
 */
data class TaxonomySummaryFields(
    val id: String,
    val internalId: String,
    val name: String,
    val type: String,
    val parentId: String?,
    val properties: List<ItemsData.Item>,
    val seoMetadata: List<SeoMetadata>?,
) : Fragment.Data {
    /**
     * One SEO entry of the taxonomy with its SeoFields.
     */
    data class SeoMetadata(
        val __typename: String,
        val seoFields: KeyValue,
    )
}
