/*
 * Builds the compiled selection tree for one page of catalog publications: the connection's page
 * info and total count, and for each edge the publication node under the alias publication. Each
 * publication carries its metadata fields directly. Only when includeContents is true does it also
 * carry a nested contents connection, whose paging, filter and sort come from the contentAfter,
 * contentFilter, contentFirst and contentSort variables. The private lists are built leaf-first
 * and must stay declared above their users, since the object runs its initializers in order.
 */
package app.catalog.fragments

import app.catalog.query.CatalogContentsConnectionType
import app.catalog.query.CatalogPublicationsConnectionEdgeType
import app.catalog.query.IdScalarType
import app.catalog.query.IntScalar
import app.catalog.query.PageInfo
import app.catalog.query.PropertyType
import app.catalog.query.Publication
import app.catalog.query.StringScalar
import app.catalog.query.ThumbnailType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.PublicationType

/**
 * Selections of fragment PublicationFields on CatalogPublicationsConnection: one page of
 * publications with their metadata (PublicationMetadataFields) and, when includeContents is true,
 * a page of each publication's contents.
 */
object CatalogPublicationsConnectionFields {
    /**
     * pageInfo's fields come entirely from PageInfoFields; this list only adds __typename so the
     * fragment's type condition can be matched.
     */
    private val pageInfoFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(PageInfoFields.fields).build(),
    )

    /**
     * Thumbnails and properties follow the same pattern: __typename and then one fragment spread,
     * from MediaSelections and PropertyAdapter respectively.
     */
    private val thumbnailFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Thumbnail", listOf("Thumbnail")).selections(MediaSelections.fields).build(),
    )

    private val propertyFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Property", listOf("Property")).selections(PropertyAdapter.fields).build(),
    )

    /**
     * PublicationMetadataFields on Publication.
     */
    private val publicationMetadataFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdScalarType.type.notNull()).build(),
        CompiledField.Builder("externalId", StringScalar.type).build(),
        CompiledField.Builder("name", StringScalar.type.notNull()).build(),
        CompiledField.Builder("description", StringScalar.type.notNull()).build(),
        CompiledField.Builder("type", PublicationType.type.notNull()).build(),
        CompiledField.Builder("index", IntScalar.type.notNull()).build(),
        CompiledField.Builder("language", StringScalar.type).build(),
        CompiledField.Builder("currentContentId", IdScalarType.type).build(),
        CompiledField.Builder("thumbnails", ThumbnailType.type.notNull().list().notNull()).selections(thumbnailFields).build(),
        CompiledField.Builder("properties", PropertyType.type.notNull().list().notNull()).selections(propertyFields).build(),
    )

    /**
     * Used only inside contentsConnection, so its ContentPageSelections fields are requested only
     * when includeContents is true.
     */
    private val contentsConnectionFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("CatalogContentsConnection", listOf("CatalogContentsConnection"))
            .selections(ContentPageSelections.fields).build(),
    )

    /**
     * The four arguments refer to variables by name, so any operation using this fragment must
     * declare contentAfter, contentFilter, contentFirst and contentSort. Their values are filled
     * in from the operation's variables, not stored here. CompiledCondition("includeContents",
     * false) is not inverted, so contentsConnection is requested only when the variable is true
     * and is otherwise missing despite its notNull type.
     */
    private val publicationFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Publication", listOf("Publication")).selections(publicationMetadataFields).build(),
        CompiledField.Builder("contentsConnection", CatalogContentsConnectionType.catalogContentsConnection.notNull())
            .condition(listOf(CompiledCondition("includeContents", false)))
            .arguments(listOf(
                CompiledArgument.Builder("after", CompiledVariable("contentAfter")).build(),
                CompiledArgument.Builder("filter", CompiledVariable("contentFilter")).build(),
                CompiledArgument.Builder("first", CompiledVariable("contentFirst")).build(),
                CompiledArgument.Builder("sort", CompiledVariable("contentSort")).build(),
            ))
            .selections(contentsConnectionFields).build(),
    )

    /**
     * alias("publication") keeps the schema field node but makes the response carry each node
     * under the key publication.
     */
    private val edgeFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("node", Publication.type.notNull()).alias("publication").selections(publicationFields).build(),
    )

    /**
     * edges is non-null at both list and element level, so an empty page comes back as an empty
     * list rather than null.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("pageInfo", PageInfo.type.notNull()).selections(pageInfoFields).build(),
        CompiledField.Builder("totalCount", IntScalar.type.notNull()).build(),
        CompiledField.Builder("edges", CatalogPublicationsConnectionEdgeType.type.notNull().list().notNull())
            .selections(edgeFields).build(),
    )
}
