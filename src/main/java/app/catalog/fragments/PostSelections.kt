/*
 * Assembles the selection set of a post: plain scalar fields, author and taxonomy lists, and six
 * fields gated by query variables. Each nested list has its own private sub-selection that pairs
 * __typename with a type-condition fragment pointing at another selection object. These private
 * lists must be declared before fields, since the object initializes in order. A CompiledCondition
 * whose inverted flag is false behaves like @include(if: $var), so a request with includeBlocks
 * false leaves out both blocks and previewBlocks.
 */
package app.catalog.fragments

import app.catalog.query.AuthorType
import app.catalog.query.ContentBlockType
import app.catalog.query.NodeType
import app.catalog.query.ResourceQueryType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Selections of fragment PostMetadataFields on Post. Blocks, HTML and resources are each sent only
 * when their include variable (includeBlocks, includeHtml, includeResources) is true.
 */
object PostSelections {
    /**
     * Authors are read through AuthorsSelections under the Author type condition, and __typename
     * lets the parser decide whether that fragment applies.
     */
    private val authorFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Author", listOf("Author")).selections(AuthorsSelections.fields).build(),
    )

    /**
     * Taxonomy entries reuse TaxonomyItemSelections. The list is typed by NodeType, whose schema
     * name is Taxonomy, so the condition matches each node.
     */
    private val taxonomyFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Taxonomy", listOf("Taxonomy")).selections(TaxonomyItemSelections.fields).build(),
    )

    /**
     * Shared by content and previewContentBlocks, so both block lists carry the same
     * PropertyFields selection; changing it changes both.
     */
    private val blockFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("ContentBlock", listOf("ContentBlock")).selections(PropertyFields.fields).build(),
    )

    /**
     * Shared by resources and previewResources, which includeResources gates together, so either
     * both appear in a request or neither does.
     */
    private val resourceFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Resource", listOf("Resource")).selections(ResourceSelections.fields).build(),
    )

    /**
     * "blocks" and "previewBlocks" are aliases of content and previewContentBlocks.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("bundleId", StringScalar.type).build(),
        CompiledField.Builder("postType", StringScalar.type.notNull()).build(),
        CompiledField.Builder("authors", AuthorType.type.notNull().list().notNull()).selections(authorFields).build(),
        CompiledField.Builder("taxonomies", NodeType.type.notNull().list().notNull()).selections(taxonomyFields).build(),
        CompiledField.Builder("content", ContentBlockType.type.notNull().list().notNull()).alias("blocks")
            .condition(listOf(CompiledCondition("includeBlocks", false))).selections(blockFields).build(),
        CompiledField.Builder("previewContentBlocks", ContentBlockType.type.notNull().list().notNull()).alias("previewBlocks")
            .condition(listOf(CompiledCondition("includeBlocks", false))).selections(blockFields).build(),
        CompiledField.Builder("contentHtml", StringScalar.type)
            .condition(listOf(CompiledCondition("includeHtml", false))).build(),
        CompiledField.Builder("previewContentHtml", StringScalar.type)
            .condition(listOf(CompiledCondition("includeHtml", false))).build(),
        CompiledField.Builder("resources", ResourceQueryType.type.notNull().list().notNull())
            .condition(listOf(CompiledCondition("includeResources", false))).selections(resourceFields).build(),
        CompiledField.Builder("previewResources", ResourceQueryType.type.notNull().list().notNull())
            .condition(listOf(CompiledCondition("includeResources", false))).selections(resourceFields).build(),
    )
}
