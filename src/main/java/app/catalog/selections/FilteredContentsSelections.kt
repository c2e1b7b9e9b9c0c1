/*
 * Builds a filtered read of catalog contents that selects page properties through
 * PropertyPageSelections.pagePropertySelections. It shares the catalog and contentsConnection
 * shape with ContentsSelections but forwards only after and filter to the connection. Any first or
 * sort values among an operation's variables are therefore not used by this tree.
 */
package app.catalog.selections

import app.catalog.fragments.PropertyPageSelections
import app.catalog.query.CatalogContentsConnectionType
import app.catalog.query.CatalogType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

internal object FilteredContentsSelections {

    /**
     * Same connection type condition as in ContentsSelections, but the fragment body here is the
     * page-property selection rather than the content page fields.
     */
    private val contentsConnectionFragment = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("CatalogContentsConnection", listOf("CatalogContentsConnection")).selections(
            PropertyPageSelections.pagePropertySelections,
        ).build(),
    )

    /**
     * Only two arguments are built; with no first or sort argument, page size and ordering cannot
     * be set through this tree. Built before catalogSelections, which reads it during
     * initialization.
     */
    private val filteredContentsSelections = listOf(
        CompiledField.Builder(
            "contentsConnection",
            CatalogContentsConnectionType.catalogContentsConnection.notNull(),
        ).arguments(
            listOf(
                CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                CompiledArgument.Builder("filter", CompiledVariable("filter")).build(),
            ),
        ).selections(contentsConnectionFragment).build(),
    )

    // Filtered search equivalent to this:
    // catalog(appInfo: $appInfo, authorization: $authorization, deviceInfo: $deviceInfo) {
    //   contentsConnection(after: $after, filter: $filter) {
    //     __typename
    //     ... on CatalogContentsConnection { ... }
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
            ).selections(filteredContentsSelections).build(),
        )
}
