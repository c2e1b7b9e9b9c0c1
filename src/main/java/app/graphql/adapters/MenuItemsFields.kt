package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment MenuItemsFields on MenuItem: one entry of a menu; parentId links it to its parent entry.
 */
data class MenuItemsFields(
    val id: String,
    val sortIndex: Int,
    val parentId: String?,
    val url: String,
    val name: String,
    val title: String?,
    val description: String?,
    val target: String?,
    val cssClasses: List<String>,
    val properties: List<Property>,
    val thumbnails: List<Thumbnail>,
) : Fragment.Data {
    /**
     * One property of the menu item with its PropertyFields.
     */
    data class Property(
        val __typename: String,
        val propertyFields: ProductFieldsData,
    )

    /**
     * One thumbnail of the menu item with its ThumbnailFields.
     */
    data class Thumbnail(
        val __typename: String,
        val thumbnailFields: SearchResultFieldsData,
    )
}
