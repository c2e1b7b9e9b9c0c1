/*
 * Builds the selection set for a paginated connection of content elements: page info, a total
 * count, and a list of edges whose node is returned under the key element. The private lists are
 * built bottom-up and used by the public fields list. Object properties initialise top to bottom,
 * so each list must be declared before any list that uses it.
 */
package app.catalog.fragments

import app.catalog.query.CollectionElementType
import app.catalog.query.ContentElementEdgeType
import app.catalog.query.IntScalar
import app.catalog.query.PageInfo
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object ContentElementPageSelections {

    /**
     * __typename is requested next to the PageInfo fragment so the returned object's type can be
     * matched against the fragment's type condition.
     */
    private val pageInfoFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(PageInfoFields.fields).build(),
    )

    private val contentElementFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("ContentElement", listOf("ContentElement")).selections(ContentEntrySelections.selections).build(),
    )

    /**
     * Wraps contentElementFields in a second ContentElement fragment, so
     * ContentEntrySelections.selections sits two fragment levels below the node, with its own
     * __typename at each level.
     */
    private val contentElementNodeFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("ContentElement", listOf("ContentElement")).selections(contentElementFields).build(),
    )

    /**
     * The alias means the node appears under the response key element instead of node.
     */
    private val nodeFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("node", CollectionElementType.type.notNull())
            .alias("element")
            .selections(contentElementNodeFields)
            .build(),
    )

    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("pageInfo", PageInfo.type.notNull()).selections(pageInfoFields).build(),
        CompiledField.Builder("totalCount", IntScalar.type.notNull()).build(),
        CompiledField.Builder("edges", ContentElementEdgeType.type.notNull().list().notNull()).selections(nodeFields).build(),
    )
}
