package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment MenuFields on CatalogMenusConnection: one page of menus.
 */
data class PageConnection(
    val pageInfo: PageInfo,
    val totalCount: Int,
    val edges: List<PageEdge>,
) : Fragment.Data {
    /**
     * Paging state with its PageInfoFields.
     */
    data class PageInfo(
        val typename: String,
        val pageInfoFields: PageInfoFields,
    )

    /**
     * One menu; its items are null unless includeItems asked for them.
     */
    data class Menu(
        val id: String,
        val name: String,
        val properties: List<Property>,
        val menuItems: List<MenuItem>?,
    )

    /**
     * One item of a menu with its MenuItemsFields.
     */
    data class MenuItem(
        val __typename: String,
        val menuItemsFields: MenuItemsFields,
    )

    /**
     * One property of the menu with its PropertyFields.
     */
    data class Property(
        val __typename: String,
        val propertyFields: ProductFieldsData,
    )
}
