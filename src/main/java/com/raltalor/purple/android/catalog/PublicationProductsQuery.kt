/*
 * Defines the PublicationProducts catalog query, which fetches one page of publication products
 * together with their publications and a page of unlockable contents per publication. The Apollo
 * runtime serializes the constructor values as variables through the variables adapter and sends
 * either the query text or its id. It parses the reply through the response adapter into the
 * nested Data, Catalog and PublicationProductsConnection classes. The three device and app inputs
 * are always required, while the five paging and filter inputs are optional.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.PublicationProductsQuery_ResponseAdapter as PublicationProductsQueryDataAdapter
import com.raltalor.purple.android.catalog.adapter.PublicationProductsQuery_VariablesAdapter as PublicationProductsQueryVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import app.graphql.adapters.ProductQuery
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.selections.CatalogPublicationProductsSelections
import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.ContentFilter
import app.catalog.query.DeviceInfo
import app.catalog.query.PublicationProductFilter
import app.catalog.query.QueryType

/**
 * The five Optional parameters match variables declared without "!" in the query text, and their
 * Absent default marks a value as not given, which differs from a present value.
 */
class PublicationProductsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<PublicationProductFilter> = Optional.Absent,
    val maxUnlockableContents: Optional<kotlin.Int> = Optional.Absent,
    val unlockableContentsFilter: Optional<ContentFilter> = Optional.Absent,
    val first: Optional<kotlin.Int> = Optional.Absent,
    val after: Optional<kotlin.String> = Optional.Absent,
) : Query<PublicationProductsQuery.Data> {
    /**
     * The obj() wrapper lets the generated response adapter read the reply's object into a Data
     * instance.
     */
    override fun adapter(): Adapter<Data> = PublicationProductsQueryDataAdapter.obj()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Passes this query itself, so the variables adapter reads all eight properties when
        // writing the variables JSON.
        PublicationProductsQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * The root is named "data" with type QueryType.type, and its selections come from
     * catalogFields rather than being built here.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = QueryType.type)
            .selections(selections = CatalogPublicationProductsSelections.catalogFields)
            .build()

    /**
     * A fixed string that does not depend on any variable, so every instance of this query returns
     * the same id.
     */
    override fun id(): String = "ed0f9ac8a62e8a3d36a7112d2ec7275f8c7df67afb7ff6a798fd20c7a511cd50"

    override fun document(): String = document

    /**
     * Must match the operation name in the query text, which is "query PublicationProducts".
     */
    override fun name(): String = "PublicationProducts"

    override fun toString(): String {
        return "PublicationProductsQuery(" +
            "appInfo=$appInfo, " +
            "deviceInfo=$deviceInfo, " +
            "authorization=$authorization, " +
            "filter=$filter, " +
            "maxUnlockableContents=$maxUnlockableContents, " +
            "unlockableContentsFilter=$unlockableContentsFilter, " +
            "first=$first, " +
            "after=$after" +
            ")"
    }

    /**
     * Two queries are equal when all eight inputs are equal, so separately built queries with the
     * same variables compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicationProductsQuery) return false

        if (appInfo != other.appInfo) return false
        if (deviceInfo != other.deviceInfo) return false
        if (authorization != other.authorization) return false
        if (filter != other.filter) return false
        if (maxUnlockableContents != other.maxUnlockableContents) return false
        if (unlockableContentsFilter != other.unlockableContentsFilter) return false
        if (first != other.first) return false
        if (after != other.after) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same eight fields that equals compares, keeping the two consistent. Each
        // step multiplies by 31, so the hashes 1 and 2 give 31 * 1 + 2 = 33, and large values wrap
        // silently on Int overflow.
        var result = appInfo.hashCode()
        result = 31 * result + deviceInfo.hashCode()
        result = 31 * result + authorization.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + maxUnlockableContents.hashCode()
        result = 31 * result + unlockableContentsFilter.hashCode()
        result = 31 * result + first.hashCode()
        result = 31 * result + after.hashCode()
        return result
    }

    /**
     * Mirrors the reply's nesting: data.catalog.publicationProductsConnection.
     */
    data class Data(
        val catalog: Catalog,
    ) : Query.Data

    data class Catalog(
        val publicationProductsConnection: PublicationProductsConnection,
    )

    /**
     * The connection's fields come back as a ProductQuery value built from the
     * PublicationProductsConnectionFields fragment, next to the reply's __typename.
     */
    data class PublicationProductsConnection(
        val __typename: kotlin.String,
        val publicationProductsConnectionFields: ProductQuery,
    )

    companion object {
        /**
         * The getter returns the literal on each access, and "\$" keeps Kotlin from treating the
         * variable names as templates. Only first and after page the products.
         * maxUnlockableContents and unlockableContentsFilter page each publication's contents with
         * after fixed to null, so every request gets the first page of contents. Products of type
         * ContentsCompletionProduct or RepeatablePurchaseProduct get extra fields.
         */
        val document: kotlin.String
            get() = "query PublicationProducts(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: PublicationProductFilter, \$maxUnlockableContents: Int, \$unlockableContentsFilter: ContentFilter, \$first: Int, \$after: String) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { publicationProductsConnection(filter: \$filter, first: \$first, after: \$after) { __typename ...PublicationProductsConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment PublicationProductMetadataFields on PublicationProduct { id name description type hidden productId index thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } }  fragment PublicationProductsPublication on PublicationProduct { publications { id unlockableContentsConnection(first: \$maxUnlockableContents, after: null, contentFilter: \$unlockableContentsFilter) { pageInfo { __typename ...PageInfoFields } totalCount edges { unlockableContent: node { id name publicationDate productId publicationId thumbnails { __typename ...ThumbnailFields } } } } } }  fragment ContentsCompletionProductFields on ContentsCompletionProduct { includesLatestContent purchased }  fragment RepeatablePurchaseProductFields on RepeatablePurchaseProduct { id }  fragment PublicationProductsConnectionFields on CatalogPublicationProductsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { publicationProduct: node { __typename ...PublicationProductMetadataFields ...PublicationProductsPublication ... on ContentsCompletionProduct { __typename ...ContentsCompletionProductFields } ... on RepeatablePurchaseProduct { __typename ...RepeatablePurchaseProductFields } } } }"
    }
}
