/*
 * Describes the IssueSync GraphQL query for the Apollo Kotlin runtime. The constructor properties
 * are the query variables and DOCUMENT is the text sent to the server. serializeVariables passes
 * the variables to the generated adapter, and adapter parses the JSON response. A parsed response
 * is a Data whose catalog.contentsConnection carries the IssueSyncConnectionFields fragment, which
 * holds page info and issue edges. With after left as Optional.Absent the request has no cursor,
 * so it reads from the start of the connection.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.IssueSyncQuery_ResponseAdapter as IssueSyncDataAdapter
import com.raltalor.purple.android.catalog.adapter.IssueSyncQuery_VariablesAdapter as IssueSyncVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import app.graphql.adapters.IssueSyncConnectionFields
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.selections.FilteredContentsSelections
import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.ContentFilter
import app.catalog.query.DeviceInfo
import app.catalog.query.QueryType

data class IssueSyncQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: ContentFilter,
    val after: Optional<String?> = Optional.Absent
) : Query<IssueSyncQuery.Data> {
    override fun document(): String = DOCUMENT

    override fun name(): String = "IssueSync"

    /**
     * Fixed operation id. This class does not derive it from DOCUMENT, so editing DOCUMENT leaves
     * it unchanged.
     */
    override fun id(): String = "ea0de47077772a12d205f1b6059af6854b0c190d7f24d7fd25f52abbd7cc2472"

    override fun adapter(): Adapter<Data> = IssueSyncDataAdapter.obj()

    /**
     * Describes the response selection tree for Apollo components that walk compiled fields. The
     * selections come from a separate object, so they must be kept in step with DOCUMENT by hand.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = QueryType.type)
                .selections(FilteredContentsSelections.catalogSelections)
                .build()
    }

    /**
     * Passes the whole instance to the generated variables adapter, so each constructor property
     * has to line up with a $ variable declared in DOCUMENT.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
      IssueSyncVariablesAdapter.toJson(writer, customScalarAdapters, this)

    data class Catalog(
        val contentsConnection: ContentsConnection
    )

    /**
     * DOCUMENT selects __typename beside the fragment spread, so the parsed connection records its
     * concrete type next to the fragment data.
     */
    data class ContentsConnection(
        val __typename: String,
        val issueSyncConnectionFields: IssueSyncConnectionFields
    )

    data class Data(
        val catalog: Catalog
    ) : Query.Data

    companion object {
        /**
         * Only Issue nodes get full fields; any other content node yields just __typename and id.
         * Paging example: a page returning hasNextPage true and endCursor c is continued by
         * copying this query with after = Optional.Present(c).
         */
        const val DOCUMENT = "query IssueSync(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: ContentFilter!, \$after: String) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { contentsConnection(filter: \$filter, after: \$after) { __typename ...IssueSyncConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment IssueResourceFields on Resource { contentLength id type url }  fragment IssueResources on Issue { resources { __typename ...IssueResourceFields } previewResources { __typename ...IssueResourceFields } }  fragment IssueSyncConnectionFields on CatalogContentsConnection { pageInfo { __typename ...PageInfoFields } edges { content: node { __typename id ... on Issue { __typename id version access contentLength previewContentLength publication { id } properties { __typename ...PropertyFields } purchaseData { purchased purchasedBy } ...IssueResources } } } }"
    }
}
