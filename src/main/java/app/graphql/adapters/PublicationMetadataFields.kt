package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.PublicationType

/**
 * Fragment PublicationMetadataFields on Publication; currentContentId names the publication's
 * current issue or post, if any.
 */
data class PublicationMetadataFields(
    val id: String,
    val externalId: String?,
    val name: String,
    val description: String,
    val type: PublicationType,
    val index: Int,
    val language: String?,
    val currentContentId: String?,
    val thumbnails: List<Thumbnail>,
    val properties: List<Property>,
) : Fragment.Data {
    /**
     * One thumbnail of the publication with its ThumbnailFields.
     */
    data class Thumbnail(
        val __typename: String,
        val thumbnailFields: SearchResultFieldsData,
    )

    /**
     * One property of the publication with its PropertyFields.
     */
    data class Property(
        val __typename: String,
        val propertyFields: ProductFieldsData,
    )
}
