/*
 * Describes the Subscriptions GraphQL query, a paged, filterable and sortable list of app
 * subscriptions from the catalog. The required appInfo, deviceInfo and authorization, plus the
 * optional filter, sort, first and after, become variables through serializeVariables. adapter()
 * parses the reply into Data, and rootField gives the selection tree under a root field named
 * data. QUERY_DOCUMENT carries five fragments. AppSubscriptionsConnectionFields is the one spread
 * at the top, and through its own spreads it reaches the other four.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.SubscriptionsQuery_ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.SubscriptionsQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapters.AppSubscriptionsConnectionFields
import app.catalog.selections.SubscriptionsSelections
import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.CollectionFilter2
import app.catalog.query.CollectionSortOrder
import app.catalog.query.DeviceInfo
import app.catalog.query.QueryType

data class SubscriptionsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<CollectionFilter2> = Optional.Absent,
    val sort: Optional<List<CollectionSortOrder>> = Optional.Absent,
    val first: Optional<Int> = Optional.Absent,
    val after: Optional<String> = Optional.Absent,
) : Query<SubscriptionsQuery.Data> {
    override fun name(): String = "Subscriptions"

    override fun document(): String = QUERY_DOCUMENT

    override fun id(): String =
        "2c6e1a1e3357cc0fe6469bfc5d1eb8abc3451bb4a9ec9374a8fd982b042be5f5"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        SubscriptionsQuery_VariablesAdapter.toJson(
            writer = writer,
            customScalarAdapters = customScalarAdapters,
            value = this,
        )
    }

    override fun adapter(): Adapter<Data> =
        SubscriptionsQuery_ResponseAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = QueryType.type,
        )
            .selections(SubscriptionsSelections.catalogSelections)
            .build()

    data class Data(
        val catalog: Catalog,
    ) : Query.Data

    data class Catalog(
        val subscriptionsConnection: SubscriptionsConnection,
    )

    /**
     * Pairs the connection's __typename with the AppSubscriptionsConnectionFields data. That data
     * holds pageInfo, totalCount and edges, whose node is aliased to subscription.
     */
    data class SubscriptionsConnection(
        val __typename: String,
        val appSubscriptionsConnectionFields: AppSubscriptionsConnectionFields,
    )

    /**
     * Each subscription node selects publications { id } outside AppSubscriptionMetadataFields.
     * That field belongs to this query's document, not to the metadata fragment, and thumbnails
     * and properties come in through ThumbnailFields and PropertyFields.
     */
    companion object {
        /** GraphQL document of this query. */
        val QUERY_DOCUMENT: String
            get() = "query Subscriptions(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: SubscriptionFilter, \$sort: [SubscriptionComparator!], \$first: Int, \$after: String) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { subscriptionsConnection(filter: \$filter, sort: \$sort, first: \$first, after: \$after) { __typename ...AppSubscriptionsConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment AppSubscriptionMetadataFields on AppSubscription { id name description type duration hidden productId purchased additionalUnlocks { count unit } eligibilityInfo { trial introductoryPricing discountOffers } currentReceiptInfo { isTrialPeriod isIntroOfferPeriod expirationDate autoResumeDate autoRenewing } historicReceiptInfo { hadPurchased hadTrial hadIntroductoryPricing } thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } unlocksAllContentDuringPeriod }  fragment AppSubscriptionsConnectionFields on CatalogSubscriptionsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { subscription: node { __typename ...AppSubscriptionMetadataFields publications { id } } } }"
    }
}
