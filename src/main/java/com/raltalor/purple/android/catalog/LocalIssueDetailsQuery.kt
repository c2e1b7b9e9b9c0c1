/*
 * Describes the LocalIssueDetails GraphQL query. It takes the same variables and has the same
 * response nesting as IssueSync, but the content-type condition and the sort order are fixed
 * inside DOCUMENT. Each issue also comes back with much more detail, including its name, alias,
 * publication data and table-of-contents settings. The generated adapters write the variables and
 * parse the response into Data.catalog.contentsConnection, whose fragment also carries totalCount.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.LocalIssueDetailsQuery_ResponseAdapter as LocalIssueDetailsDataAdapter
import com.raltalor.purple.android.catalog.adapter.LocalIssueDetailsQuery_VariablesAdapter as LocalIssueDetailsVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import app.graphql.adapters.LocalIssueDetailsConnectionFields
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.selections.SortedContentsSelections
import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.ContentFilter
import app.catalog.query.DeviceInfo
import app.catalog.query.QueryType

data class LocalIssueDetailsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: ContentFilter,
    val after: Optional<String?> = Optional.Absent
) : Query<LocalIssueDetailsQuery.Data> {
    override fun document(): String = DOCUMENT

    override fun name(): String = "LocalIssueDetails"

    /**
     * Fixed operation id, kept apart from DOCUMENT. Changing the query text does not update it
     * here.
     */
    override fun id(): String = "69c371d9c291880622bf8eacd9a23b29ec8b6c7b35a6818fc8ff86986c8b014c"

    override fun adapter(): Adapter<Data> = LocalIssueDetailsDataAdapter.obj()

    /**
     * The selections come from a separate object, so they must match DOCUMENT's fields and the
     * fixed filter and sort.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = QueryType.type)
                .selections(SortedContentsSelections.catalogSelections)
                .build()
    }

    /**
     * Only the caller's filter travels as a variable. The ISSUE condition and the index sort are
     * literals in DOCUMENT, so they cannot vary per request.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
      LocalIssueDetailsVariablesAdapter.toJson(writer, customScalarAdapters, this)

    data class Catalog(
        val contentsConnection: ContentsConnection
    )

    /**
     * The connection-level __typename is parsed alongside the fragment, which holds pageInfo,
     * totalCount and the issue edges.
     */
    data class ContentsConnection(
        val __typename: String,
        val localIssueDetailsConnectionFields: LocalIssueDetailsConnectionFields
    )

    data class Data(
        val catalog: Catalog
    ) : Query.Data

    companion object {
        /**
         * Example: passing filter F sends filter: { AND: [F, { contentType: { value: ISSUE } }] },
         * so a filter that matches both publications and issues still yields only issues, ordered
         * by index ascending. Every node field except __typename sits under ... on Issue, so any
         * non-issue node carries only __typename.
         */
        const val DOCUMENT = "query LocalIssueDetails(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: ContentFilter!, \$after: String) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { contentsConnection(filter: { AND: [\$filter,{ contentType: { value: ISSUE }  } ] } , sort: [{ index: { direction: ASC }  } ], after: \$after) { __typename ...LocalIssueDetailsConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment IssueResourceFields on Resource { contentLength id type url }  fragment IssueResources on Issue { resources { __typename ...IssueResourceFields } previewResources { __typename ...IssueResourceFields } }  fragment LocalIssueDetailsConnectionFields on CatalogContentsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { content: node { __typename ... on Issue { __typename id version name alias externalId contentLength previewContentLength publicationDate access productId properties { __typename ...PropertyFields } publication { id name type properties { __typename ...PropertyFields } tocSettings { pageLabelsEnabled style } } purchaseData { purchased purchasedBy } ...IssueResources } } } }"
    }
}
