/*
 * Describes, as Apollo compiled fields, what the Taxonomies query selects, built bottom-up from
 * the fragment list to the taxonomiesConnection field to the catalog root field. Each list is made
 * from the one declared above it when the object initializes, so the declarations keep this order.
 */
package app.catalog.selections

import app.catalog.fragments.TaxonomyConnectionSelections
import app.catalog.query.CatalogTaxonomiesConnectionType
import app.catalog.query.CatalogType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/**
 * Compiled field tree of the Taxonomies query: catalog { taxonomiesConnection(...) { ...TaxonomyFields } }.
 */
internal object TaxonomiesQuerySelections {

    /**
     * __typename sits beside the fragment so its CatalogTaxonomiesConnection condition can be
     * matched; the fragment's fields come from TaxonomyConnectionSelections.selections.
     */
    private val connectionFragment = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("CatalogTaxonomiesConnection", listOf("CatalogTaxonomiesConnection")).selections(
            TaxonomyConnectionSelections.selections,
        ).build(),
    )

    /**
     * after, filter, first and sort are each bound to the variable of the same name, so a renamed
     * variable must be changed here too.
     */
    private val connectionSelections = listOf(
        CompiledField.Builder("taxonomiesConnection", CatalogTaxonomiesConnectionType.type.notNull()).arguments(
            listOf(
                CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                CompiledArgument.Builder("filter", CompiledVariable("filter")).build(),
                CompiledArgument.Builder("first", CompiledVariable("first")).build(),
                CompiledArgument.Builder("sort", CompiledVariable("sort")).build(),
            ),
        ).selections(connectionFragment).build(),
    )

    /**
     * The only public list: the catalog root field with its three context arguments, holding the
     * subtrees above.
     */
    val __root =
        listOf(
            CompiledField.Builder("catalog", CatalogType.type.notNull()).arguments(
                listOf(
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("authorization", CompiledVariable("authorization")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build(),
                ),
            ).selections(connectionSelections).build(),
        )
}
