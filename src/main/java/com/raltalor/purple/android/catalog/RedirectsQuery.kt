/*
 * Describes the Redirects GraphQL query for an Apollo client. The constructor holds the variables,
 * and serializeVariables passes them to RedirectsQuery_VariablesAdapter to be written as JSON.
 * adapter() reads a response into the nested Data, Catalog and RedirectsConnection classes. Each
 * request fetches one page of redirects by cursor.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.RedirectsQuery_ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.RedirectsQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapters.RedirectConnectionFields
import app.catalog.selections.CatalogRedirectsSelections
import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.CompoundFilterInput
import app.catalog.query.DeviceInfo
import app.catalog.query.QueryType

/**
 * The three info inputs are required, matching their non-null types in the document. filter, first
 * and after default to Optional.Absent, which marks a variable as not given, unlike
 * Optional.Present(null).
 */
data class RedirectsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<CompoundFilterInput> = Optional.Absent,
    val first: Optional<Int> = Optional.Absent,
    val after: Optional<String> = Optional.Absent
) : Query<RedirectsQuery.Data> {
    companion object {
        /**
         * The operation text is followed by every fragment it uses. PageInfoFields and
         * RedirectFields are spread inside RedirectConnectionFields, so leaving either out would
         * name an undefined fragment. To page, pass a page's endCursor as after in the next
         * request while hasNextPage is true.
         */
        fun document(): String =
            "query Redirects(" +
                "\$appInfo: AppInfo!" +
                ", \$deviceInfo: DeviceInfo!" +
                ", \$authorization: Authorization!" +
                ", \$filter: RedirectFilter" +
                ", \$first: Int" +
                ", \$after: String" +
                ") { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { redirectsConnection(filter: \$filter, first: \$first, after: \$after) { __typename ...RedirectConnectionFields } } }  " +
                "fragment PageInfoFields on PageInfo {" +
                " hasNextPage endCursor }  " +
                "fragment RedirectFields on Redirect {" +
                " id identifier type target statusCode }  " +
                "fragment RedirectConnectionFields on CatalogRedirectsConnection {" +
                " pageInfo { __typename ...PageInfoFields } totalCount edges { redirect: node { __typename ...RedirectFields } } }"
    }

    override fun name(): String = "Redirects"
    override fun document(): String = Companion.document()
    override fun adapter(): Adapter<Data> = RedirectsQuery_ResponseAdapter.obj()
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        RedirectsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * This tree is built from CatalogRedirectsSelections rather than parsed from the document
     * string, so editing document() alone does not change it.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = QueryType.type
        )
            .selections(CatalogRedirectsSelections.catalogFields)
            .build()

    override fun id(): String = "a08c6b2376117a8cd7f60fb9ff1128f40b9ba44c4b80f89f4a8aee07f2b936ea"


    data class Data(
        val catalog: Catalog
    ) : Query.Data

    data class Catalog(
        val redirectsConnection: RedirectsConnection
    )

    /**
     * __typename sits beside the fragment data because the document selects it before spreading
     * RedirectConnectionFields.
     */
    data class RedirectsConnection(
        val `__typename`: String,
        val redirectConnectionFields: RedirectConnectionFields
    )

}
