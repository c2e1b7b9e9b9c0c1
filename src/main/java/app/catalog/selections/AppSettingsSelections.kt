/*
 * Builds, as an Apollo field tree, the selection for a paged read of app settings nested under the
 * catalog root field. Three lists are chained inward. The catalog field takes its three variables
 * and holds the connection field. The connection field takes the paging and filter variables and
 * holds the typename-plus-fragment list. Argument values stay as unresolved CompiledVariable
 * references, looked up by name in an operation's variables.
 */
package app.catalog.selections

import app.catalog.fragments.AppSettingSelections
import app.catalog.query.CatalogAppSettingsConnectionType
import app.catalog.query.CatalogType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

internal object AppSettingsSelections {

    /**
     * The fragment applies only when the returned __typename is CatalogAppSettingsConnection, its
     * sole possible type; its fields come from AppSettingSelections.selections.
     */
    private val connectionFragmentSelections = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("CatalogAppSettingsConnection", listOf("CatalogAppSettingsConnection"))
            .selections(AppSettingSelections.selections).build(),
    )

    /**
     * Must stay above catalogSelections: object properties initialize top to bottom, so a later
     * declaration would still be null when the outer list reads it.
     */
    private val appSettingsConnectionSelections = listOf(
        CompiledField.Builder("appSettingsConnection", CatalogAppSettingsConnectionType.type.notNull()).arguments(
            listOf(
                CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                CompiledArgument.Builder("filter", CompiledVariable("filter")).build(),
                CompiledArgument.Builder("first", CompiledVariable("first")).build(),
            ),
        ).selections(connectionFragmentSelections).build(),
    )

    // catalog(appInfo: $appInfo, authorization: $authorization, deviceInfo: $deviceInfo) {
    //   appSettingsConnection(after: $after, filter: $filter, first: $first) {
    //     __typename
    //     ... on CatalogAppSettingsConnection { ... }
    //   }
    // }
    val catalogSelections =
        listOf(
            CompiledField.Builder("catalog", CatalogType.type.notNull()).arguments(
                listOf(
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("authorization", CompiledVariable("authorization")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build(),
                ),
            ).selections(appSettingsConnectionSelections).build(),
        )
}
