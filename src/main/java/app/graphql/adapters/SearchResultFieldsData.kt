package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment ThumbnailFields on Thumbnail { kind url properties }: one image of an item in one kind
 * (size or role).
 */
data class SearchResultFieldsData(
    val kind: String,
    val url: String,
    val properties: List<NodeFields.ProductFields>,
) : Fragment.Data
