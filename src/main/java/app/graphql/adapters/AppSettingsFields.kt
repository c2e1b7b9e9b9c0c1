package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment AppSettingsFields on CatalogAppSettingsConnection: one page of app settings.
 */
data class AppSettingsFields(
    val pageInfo: PageInfo,
    val totalCount: Int,
    val edges: List<Edge>,
) : Fragment.Data {
    /**
     * Paging state with its PageInfoFields.
     */
    data class PageInfo(
        val __typename: String,
        val pageInfoFields: PageInfoFields,
    )

    /**
     * One edge of the page.
     */
    data class Edge(
        val appSetting: AppSetting,
    )

    /**
     * One setting of the app.
     */
    data class AppSetting(
        val key: String,
        val value: String,
    )
}
