/*
 * Builds the compiled selections for the Bundle metadata fragment: its authors via
 * AuthorsSelections, its taxonomies via TaxonomyItemSelections and, under a condition, its bundled
 * contents. Each object-typed field gets a private sub-selection list that starts with __typename
 * and then spreads a fragment. These lists sit above fields because the object initializes its
 * properties in order, and one declared below fields would still be null when fields is built.
 */
package app.catalog.fragments

import app.catalog.query.AuthorType
import app.catalog.query.BundledContentType
import app.catalog.query.ContentType2
import app.catalog.query.NodeType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Selections of fragment BundleMetadataFields on Bundle. The bundled contents are sent only when
 * includeBundledContent is true; each carries its metadata, purchase data and, for posts, the post
 * fields.
 */
object BundleSelections {
    private val authorFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Author", listOf("Author")).selections(AuthorsSelections.fields).build(),
    )

    private val taxonomyFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Taxonomy", listOf("Taxonomy")).selections(TaxonomyItemSelections.fields).build(),
    )

    /**
     * The Post fragment applies only when __typename is Post. Bundle and Issue contents get just
     * the two Content fragments.
     */
    private val contentFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post")).selections(PublicationSelections2.fields).build(),
        CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post")).selections(PurchaseSelections.fields).build(),
        CompiledFragment.Builder("Post", listOf("Post")).selections(PostSelections.fields).build(),
    )

    /**
     * Each bundled-content entry holds its content one level down, so the content selections sit
     * under the content key rather than on the entry itself.
     */
    private val bundledContentFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("content", ContentType2.type.notNull()).selections(contentFields).build(),
    )

    /**
     * CompiledCondition with inverted = false keeps contents only while includeBundledContent is
     * true. When the variable is false, the contents key is missing from the response even though
     * its type is notNull.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("authors", AuthorType.type.notNull().list().notNull()).selections(authorFields).build(),
        CompiledField.Builder("taxonomies", NodeType.type.notNull().list().notNull()).selections(taxonomyFields).build(),
        CompiledField.Builder("contents", BundledContentType.type.notNull().list().notNull())
            .condition(listOf(CompiledCondition("includeBundledContent", false)))
            .selections(bundledContentFields).build(),
    )
}
