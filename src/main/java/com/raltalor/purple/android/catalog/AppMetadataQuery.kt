/*
 * Describes the AppMetadata GraphQL query to the Apollo runtime. The three constructor properties
 * are sent as the query's variables, and the JSON reply is read back into Data. name, document and
 * id identify the operation. serializeVariables writes the variables and adapter() reads the
 * reply, and rootField gives the selection tree that the reply follows.
 */
package com.raltalor.purple.android.catalog

import com.raltalor.purple.android.catalog.adapter.AppMetadataQuery_ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.AppMetadataQuery_VariablesAdapter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.PurchaseOption
import app.catalog.selections.CatalogSelections
import app.catalog.query.AppInfo
import app.catalog.query.Authorization
import app.catalog.query.DeviceInfo
import app.catalog.query.QueryType

/**
 * GraphQL query `AppMetadata`.
 */
data class AppMetadataQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
) : com.apollographql.apollo3.api.Query<AppMetadataQuery.Data> {
    /**
     * Root of the parsed reply, matching the single top-level catalog field in QUERY_DOCUMENT.
     */
    data class Data(
        val catalog: Catalog,
    ) : com.apollographql.apollo3.api.Query.Data

    /**
     * activePurchases is the only field selected under catalog, so this class holds nothing else.
     */
    data class Catalog(
        val activePurchases: List<PurchaseOption>,
    )

    override fun name(): String = "AppMetadata"

    override fun document(): String = QUERY_DOCUMENT

    override fun id(): String = "d2f5b8556feaae14a3bac1f55a63ec6f1a34eb9ad40400ba868a6454a1985b45"

    override fun serializeVariables(
        writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
    ) {
        AppMetadataQuery_VariablesAdapter
            .toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): com.apollographql.apollo3.api.Adapter<Data> =
        AppMetadataQuery_ResponseAdapter.obj()

    /**
     * The tree is rooted at a field named data of the query root type, with the CatalogSelections
     * selections beneath it. These must match QUERY_DOCUMENT, or the selection tree and the reply
     * shape disagree.
     */
    override fun rootField(): com.apollographql.apollo3.api.CompiledField =
        com.apollographql.apollo3.api.CompiledField.Builder(
            name = "data",
            type = QueryType.type,
        ).selections(CatalogSelections.catalogSelections).build()

    companion object {
        /** GraphQL document of this query. */
        val QUERY_DOCUMENT: String
            get() = "query AppMetadata(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { activePurchases } }"
    }
}
