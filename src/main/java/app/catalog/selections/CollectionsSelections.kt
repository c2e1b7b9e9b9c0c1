/*
 * Builds the selection for one page of catalog collections. The catalog field wraps
 * collectionsConnection, which wraps a __typename-plus-fragment list whose body comes from
 * CollectionElementsSelections. The inner field takes four arguments, after, filter, first and
 * sort, each forwarded unchanged as a variable reference. Those names are looked up in an
 * operation's variables alongside appInfo, authorization and deviceInfo.
 */
package app.catalog.selections

import app.catalog.fragments.CollectionElementsSelections
import app.catalog.query.CatalogType
import app.catalog.query.CollectionsConnection
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

internal object CollectionsSelections {

    /**
     * The fragment body applies only when __typename is CatalogCollectionsConnection.
     */
    private val collectionsConnectionFragment = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("CatalogCollectionsConnection", listOf("CatalogCollectionsConnection")).selections(
            CollectionElementsSelections.selections,
        ).build(),
    )

    /**
     * Must be declared after collectionsConnectionFragment and before catalogSelections. Object
     * properties initialize in declaration order, so a forward reference would read null.
     */
    private val collectionsSelections = listOf(
        CompiledField.Builder("collectionsConnection", CollectionsConnection.type.notNull()).arguments(
            listOf(
                CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                CompiledArgument.Builder("filter", CompiledVariable("filter")).build(),
                CompiledArgument.Builder("first", CompiledVariable("first")).build(),
                CompiledArgument.Builder("sort", CompiledVariable("sort")).build(),
            ),
        ).selections(collectionsConnectionFragment).build(),
    )

    // catalog(appInfo: $appInfo, authorization: $authorization, deviceInfo: $deviceInfo) {
    //   collectionsConnection(after: $after, filter: $filter, first: $first, sort: $sort) {
    //     __typename
    //     ... on CatalogCollectionsConnection { ... }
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
            ).selections(collectionsSelections).build(),
        )
}
