/*
 * Builds the selection set for a paginated search result connection whose nodes are returned under
 * contentSearchResult and can be issue, post or bundle results. The lists are built from the
 * inside out: per-type lists, then a branch on the three types, then the edge node, then the
 * public fields. Objects initialise their properties top to bottom, so this order must be kept.
 */
package app.catalog.fragments

import app.catalog.query.ContentSearchResultType
import app.catalog.query.IntScalar
import app.catalog.query.PageInfo
import app.catalog.query.SearchResultEdgeType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object SearchResultSelections {

    private val pageInfoFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(PageInfoFields.fields).build(),
    )

    /**
     * Issue results take their leaf fields from CatalogPageSearchSelections.selections, while post
     * and bundle results use the fields list of their own fragment objects.
     */
    private val issueFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("IssueSearchResult", listOf("IssueSearchResult")).selections(CatalogPageSearchSelections.selections).build(),
    )

    private val postFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("PostSearchResult", listOf("PostSearchResult")).selections(PostSearchResultFragment.fields).build(),
    )

    private val bundleFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("BundleSearchResult", listOf("BundleSearchResult")).selections(BundleSearchResultFragment.fields).build(),
    )

    /**
     * Branches on __typename, so a node receives the selections of the one fragment whose type
     * matches it. Each branch wraps its type in a second fragment of the same name, which puts the
     * leaf selections two fragment levels below the node.
     */
    private val searchResultFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("IssueSearchResult", listOf("IssueSearchResult")).selections(issueFields).build(),
        CompiledFragment.Builder("PostSearchResult", listOf("PostSearchResult")).selections(postFields).build(),
        CompiledFragment.Builder("BundleSearchResult", listOf("BundleSearchResult")).selections(bundleFields).build(),
    )

    /**
     * The alias makes the node appear under contentSearchResult in the response instead of node.
     */
    private val edgeNodeFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("node", ContentSearchResultType.type.notNull())
            .alias("contentSearchResult")
            .selections(searchResultFields)
            .build(),
    )

    /**
     * Uses the same pageInfo, totalCount and edges layout as the content page selections; only the
     * edge and node types differ.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("pageInfo", PageInfo.type.notNull()).selections(pageInfoFields).build(),
        CompiledField.Builder("totalCount", IntScalar.type.notNull()).build(),
        CompiledField.Builder("edges", SearchResultEdgeType.type.notNull().list().notNull()).selections(edgeNodeFields).build(),
    )
}
