/*
 * Builds the selection set for a paginated content connection. Edges are typed by
 * CatalogContentsConnectionEdgeTypeHolder, and each node is returned under the key content. The
 * private lists are initialised top to bottom, so a list must come after every list it references.
 */
package app.catalog.fragments

import app.catalog.query.ContentType2
import app.catalog.query.IntScalar
import app.catalog.query.PageInfo
import app.catalog.query.StringScalar
import app.catalog.query.CatalogContentsConnectionEdgeTypeHolder
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object ContentPageSelections {

    private val pageInfoFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(PageInfoFields.fields).build(),
    )

    /**
     * The Content fragment lists Bundle, Issue and Post as its possible types, so
     * ContentFragmentSelections.selections applies only when the returned __typename is one of
     * those three.
     */
    private val contentFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post")).selections(ContentFragmentSelections.selections).build(),
    )

    private val nodeFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("node", ContentType2.type.notNull())
            .alias("content")
            .selections(contentFields)
            .build(),
    )

    /**
     * edges is built as notNull().list().notNull(), which is [Edge!]! in GraphQL terms: neither
     * the list nor any edge in it may be null.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("pageInfo", PageInfo.type.notNull()).selections(pageInfoFields).build(),
        CompiledField.Builder("totalCount", IntScalar.type.notNull()).build(),
        CompiledField.Builder("edges", CatalogContentsConnectionEdgeTypeHolder.catalogContentsConnectionEdgeType.notNull().list().notNull()).selections(nodeFields).build(),
    )
}
