package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment AppSubscriptionsConnectionFields on CatalogSubscriptionsConnection: one page of
 * subscriptions.
 */
data class AppSubscriptionsConnectionFields(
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
        val subscription: Data,
    )

    /**
     * One subscription with the ids of the publications it covers.
     */
    data class Data(
        val typename: String,
        val publications: List<IdFields>,
        val appSubscriptionMetadataFields: AppSubscriptionMetadataFields,
    )
}
