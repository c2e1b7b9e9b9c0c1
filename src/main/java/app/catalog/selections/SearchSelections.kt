/*
 * Describes, as Apollo compiled fields, the fields and arguments the Search query asks for. The
 * tree is built bottom-up: first the fragment list, then the connection field that selects it,
 * then the catalog root field that selects the connection. Each list is made from the one declared
 * above it when the object initializes, so the declarations keep this order. Only
 * catalogSelections is visible outside; the other two are its subtrees.
 */
package app.catalog.selections

import app.catalog.fragments.SearchResultSelections
import app.catalog.query.CatalogSearchConnectionType
import app.catalog.query.CatalogType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/**
 * Compiled field tree of the Search query: catalog { contentSearchConnection(...) { ...SearchResultConnectionFields } }.
 */
internal object SearchSelections {

    /**
     * __typename is selected beside the fragment so the CatalogSearchConnection type condition can
     * be checked against the returned object; the fragment's own fields come from
     * SearchResultSelections.
     */
    private val connectionFragment = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("CatalogSearchConnection", listOf("CatalogSearchConnection")).selections(
            SearchResultSelections.fields,
        ).build(),
    )

    /**
     * Argument names and variable names differ here: findAllWords reads variable findAll,
     * fuzzyMatching reads fuzzy, searchFields reads fields, searchPhrase reads phrase and sort
     * reads sortResults.
     */
    private val connectionSelections = listOf(
        CompiledField.Builder("contentSearchConnection", CatalogSearchConnectionType.type.notNull()).arguments(
            listOf(
                CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                CompiledArgument.Builder("contentFilter", CompiledVariable("contentFilter")).build(),
                CompiledArgument.Builder("findAllWords", CompiledVariable("findAll")).build(),
                CompiledArgument.Builder("first", CompiledVariable("first")).build(),
                CompiledArgument.Builder("fuzzyMatching", CompiledVariable("fuzzy")).build(),
                CompiledArgument.Builder("searchFields", CompiledVariable("fields")).build(),
                CompiledArgument.Builder("searchPhrase", CompiledVariable("phrase")).build(),
                CompiledArgument.Builder("sort", CompiledVariable("sortResults")).build(),
            ),
        ).selections(connectionFragment).build(),
    )

    /**
     * The three context arguments are bound to variables of the same names.
     */
    val catalogSelections =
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
