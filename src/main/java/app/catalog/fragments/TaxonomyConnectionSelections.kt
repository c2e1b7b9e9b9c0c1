/*
 * Describes a paged connection of taxonomies: paging info, a total count, and edges whose nodes
 * are read as taxonomies. Each node can also carry its own nested page of catalog contents. That
 * page is requested only when the includeContents variable is true, and is paged and filtered by
 * the contentAfter, contentFirst, contentFilter and contentSort variables. The field sets for page
 * info, taxonomy details and the contents page come from other selection objects.
 */
package app.catalog.fragments

import app.catalog.query.CatalogContentsConnectionType
import app.catalog.query.IntScalar
import app.catalog.query.NodeType
import app.catalog.query.PageInfo
import app.catalog.query.StringScalar
import app.catalog.query.TaxonomyConnectionEdgeType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object TaxonomyConnectionSelections {
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("pageInfo", PageInfo.type.notNull())
            .selections(listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull())
            .build(),
        CompiledFragment.Builder("PageInfo", possibleTypes = listOf("PageInfo"))
            .selections(PageInfoFields.fields)
            .build()
    ))
            .build(),
        CompiledField.Builder("totalCount", IntScalar.type.notNull())
            .build(),
        CompiledField.Builder("edges", TaxonomyConnectionEdgeType.type.notNull().list().notNull())
            .selections(listOf(
        CompiledField.Builder("node", NodeType.type.notNull())
            .alias("taxonomy")
            .selections(listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull())
            .build(),
        CompiledFragment.Builder("Taxonomy", possibleTypes = listOf("Taxonomy"))
            .selections(TaxonomyDetailSelections.fields)
            .build(),
        CompiledField.Builder("contentsConnection", CatalogContentsConnectionType.catalogContentsConnection.notNull())
            .condition(listOf(
        CompiledCondition("includeContents", false)
    ))
            .arguments(listOf(
        CompiledArgument.Builder("after", CompiledVariable("contentAfter"))
            .build(),
        CompiledArgument.Builder("filter", CompiledVariable("contentFilter"))
            .build(),
        CompiledArgument.Builder("first", CompiledVariable("contentFirst"))
            .build(),
        CompiledArgument.Builder("sort", CompiledVariable("contentSort"))
            .build()
    ))
            .selections(listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull())
            .build(),
        CompiledFragment.Builder("CatalogContentsConnection", possibleTypes = listOf("CatalogContentsConnection"))
            .selections(ContentPageSelections.fields)
            .build()
    ))
            .build()
    ))
            .build()
    ))
            .build()
    )
}
