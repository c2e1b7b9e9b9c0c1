/*
 * Builds a read of catalog contents restricted to issues and ordered by index, selecting each page
 * with IssueSelections.selections. Unlike the other contents selections, the connection's filter
 * and sort arguments are literal input values built into the tree, not plain variable references.
 * Only after and the inner filter come from the operation's variables.
 */
package app.catalog.selections

import app.catalog.fragments.IssueSelections
import app.catalog.query.CatalogContentsConnectionType
import app.catalog.query.CatalogType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

internal object SortedContentsSelections {

    /**
     * The fragment applies only when __typename is CatalogContentsConnection.
     */
    private val contentsConnectionFragment = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("CatalogContentsConnection", listOf("CatalogContentsConnection")).selections(
            IssueSelections.selections,
        ).build(),
    )

    /**
     * The filter argument is a literal input object: an AND list whose first entry is the caller's
     * $filter and whose second fixes contentType to ISSUE, so results must satisfy both. For
     * example, if $filter alone would match entries of several content types, the AND keeps only
     * those whose contentType is ISSUE. sort is a one-element list asking for index in ASC
     * direction, and no variable can change it. No first argument is built, so page size is not
     * set here.
     */
    private val sortedContentsSelections = listOf(
        CompiledField.Builder(
            "contentsConnection",
            CatalogContentsConnectionType.catalogContentsConnection.notNull(),
        ).arguments(
            listOf(
                CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                CompiledArgument.Builder(
                    "filter",
                    mapOf(
                        "AND" to listOf(
                            CompiledVariable("filter"),
                            mapOf(
                                "contentType" to mapOf(
                                    "value" to "ISSUE",
                                ),
                            ),
                        ),
                    ),
                ).build(),
                CompiledArgument.Builder(
                    "sort",
                    listOf(
                        mapOf("index" to mapOf("direction" to "ASC")),
                    ),
                ).build(),
            ),
        ).selections(contentsConnectionFragment).build(),
    )

    // Sorted search equivalent to this:
    // catalog(appInfo: $appInfo, authorization: $authorization, deviceInfo: $deviceInfo) {
    //   contentsConnection(
    //     after: $after,
    //     filter: {AND: [$filter, {contentType: {value: ISSUE}}]},
    //     sort: [{index: {direction: ASC}}]
    //   ) {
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
            ).selections(sortedContentsSelections).build(),
        )
}
