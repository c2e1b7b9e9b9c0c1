package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.PublicationType

/**
 * Fragment ContentMetadataFields on Content: what every issue, post and bundle has. Dates are
 * ISO-8601 strings; seoMetadata is only sent when includeContentSeoMetadata is true.
 */
data class ContentMetadataFields(
    val id: String,
    val version: Int,
    val name: String,
    val description: String,
    val index: Int,
    val alias: String?,
    val externalId: String?,
    val publicationDate: String,
    val unpublishDate: String?,
    val lastModified: String,
    val access: Access,
    val publication: Publication,
    val productId: String?,
    val properties: List<Property>,
    val thumbnails: List<SearchData.Result>,
    val seoMetadata: List<SeoMetadata>?,
) : Fragment.Data {
    /**
     * The publication the content belongs to.
     */
    data class Publication(
        val id: String,
        val type: PublicationType,
    )

    /**
     * One property of the content with its PropertyFields.
     */
    data class Property(
        val __typename: String,
        val propertyFields: ProductFieldsData,
    )

    /**
     * One SEO entry of the content with its SeoFields.
     */
    data class SeoMetadata(
        val __typename: String,
        val seoFields: KeyValue,
    )
}
