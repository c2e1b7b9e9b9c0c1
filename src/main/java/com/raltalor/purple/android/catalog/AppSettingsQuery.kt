/*
 * Describes the AppSettings GraphQL query, a paged read of key and value settings from the
 * catalog. Besides the three required inputs it takes an optional filter and the page controls
 * first and after. serializeVariables hands the whole instance to the variables adapter, adapter()
 * reads the reply into Data, and rootField supplies the matching selection tree. The reply nests
 * Data, Catalog and AppSettingsConnection, and the fragment's fields are held in
 * AppSettingsFields.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.AppSettingsQuery_ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.AppSettingsQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapters.AppSettingsFields
import app.catalog.selections.AppSettingsSelections
import app.catalog.query.AppInfo
import app.catalog.query.AppSettingFilter
import app.catalog.query.Authorization
import app.catalog.query.DeviceInfo
import app.catalog.query.QueryType

data class AppSettingsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<AppSettingFilter> = Optional.Absent,
    val first: Optional<Int> = Optional.Absent,
    val after: Optional<String> = Optional.Absent,
) : Query<AppSettingsQuery.Data> {
    data class Data(
        val catalog: Catalog,
    ) : Query.Data

    data class Catalog(
        val appSettingsConnection: AppSettingsConnection,
    )

    /**
     * __typename sits next to the fragment data because the document selects it alongside
     * ...AppSettingsFields. The fragment's pageInfo, totalCount and edges, whose node is aliased
     * to appSetting, live in appSettingsFields.
     */
    data class AppSettingsConnection(
        val __typename: String,
        val appSettingsFields: AppSettingsFields,
    )

    override fun name(): String = "AppSettings"

    override fun document(): String = QUERY_DOCUMENT

    override fun id(): String =
        "e78e617e1a29507663d68225bed2480f7024d230368fcde5dae19b5e66ca4058"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        AppSettingsQuery_VariablesAdapter.toJson(
            writer = writer,
            customScalarAdapters = customScalarAdapters,
            value = this,
        )
    }

    override fun adapter(): Adapter<Data> =
        AppSettingsQuery_ResponseAdapter.obj()

    /**
     * The selections from AppSettingsSelections must follow the nesting catalog,
     * appSettingsConnection, fragment fields written in QUERY_DOCUMENT.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = QueryType.type,
        )
            .selections(AppSettingsSelections.catalogSelections)
            .build()

    companion object {
        /** GraphQL document of this query. */
        val QUERY_DOCUMENT: String
            get() = "query AppSettings(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: AppSettingFilter, \$first: Int, \$after: String) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { appSettingsConnection(filter: \$filter, first: \$first, after: \$after) { __typename ...AppSettingsFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment AppSettingsFields on CatalogAppSettingsConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { appSetting: node { key value } } }"
    }
}
