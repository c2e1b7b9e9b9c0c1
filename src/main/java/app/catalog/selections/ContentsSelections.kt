/*
 * Describes a paged, sortable read of catalog contents. The catalog root field, carrying the app,
 * authorization and device variables, holds contentsConnection. contentsConnection holds the
 * type-checked fragment with ContentPageSelections.fields. The layout matches the collections
 * selection, but the connection is typed by
 * CatalogContentsConnectionType.catalogContentsConnection, and after, filter, first and sort are
 * all forwarded as variables.
 */
package app.catalog.selections

import app.catalog.fragments.ContentPageSelections
import app.catalog.query.CatalogContentsConnectionType
import app.catalog.query.CatalogType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

internal object ContentsSelections {

    /**
     * __typename is selected beside the fragment so the response can be matched against its single
     * possible type, CatalogContentsConnection.
     */
    private val contentsConnectionFragment = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("CatalogContentsConnection", listOf("CatalogContentsConnection")).selections(
            ContentPageSelections.fields,
        ).build(),
    )

    /**
     * Declaration order is required: this list reads contentsConnectionFragment and is read by
     * catalogSelections during object initialization.
     */
    private val contentsSelections = listOf(
        CompiledField.Builder("contentsConnection", CatalogContentsConnectionType.catalogContentsConnection.notNull()).arguments(
            listOf(
                CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                CompiledArgument.Builder("filter", CompiledVariable("filter")).build(),
                CompiledArgument.Builder("first", CompiledVariable("first")).build(),
                CompiledArgument.Builder("sort", CompiledVariable("sort")).build(),
            ),
        ).selections(contentsConnectionFragment).build(),
    )

    // catalog(appInfo: $appInfo, authorization: $authorization, deviceInfo: $deviceInfo) {
    //   contentsConnection(after: $after, filter: $filter, first: $first, sort: $sort) {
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
            ).selections(contentsSelections).build(),
        )
}
