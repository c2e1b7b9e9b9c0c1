/*
 * Selects a product's publications and, for each publication, a page of unlockable contents. Each
 * content has an id, name, date, product and publication identifiers, and thumbnails. The lists
 * nest outward: publicationsFields wraps unlockableContentFields, which wraps the connection,
 * whose edges wrap publicationFields. selections exposes the outermost list, and ProductSelections
 * sits beside it in PublicationProductConnectionSelections.
 */
package app.catalog.fragments

import app.catalog.query.DateScalars
import app.catalog.query.IdScalarType
import app.catalog.query.IntScalar
import app.catalog.query.PageInfo
import app.catalog.query.PublicationProductPublicationType
import app.catalog.query.StringScalar
import app.catalog.query.ThumbnailType
import app.catalog.query.UnlockableContentType
import app.catalog.query.PublicationProductPublicationUnlockableContentsConnectionEdgeType as UnlockableContentsConnectionEdgeType
import app.catalog.query.PublicationProductPublicationUnlockableContentsConnectionType as UnlockableContentsConnectionType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

public object PublicationSelections {
  private val pageInfoFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(
        PageInfoFields.fields).build()
  )

  private val thumbnailFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("Thumbnail", listOf("Thumbnail")).selections(
        MediaSelections.fields).build()
  )

  /**
   * productId is the only field here without notNull, so it alone may be null. The rest must be
   * present, including the thumbnails list and each of its items.
   */
  private val publicationFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id", type = IdScalarType.type.notNull()).build(),
    CompiledField.Builder(
      name = "name", type = StringScalar.type.notNull()).build(),
    CompiledField.Builder(
      name = "publicationDate", type = DateScalars.type.notNull()).build(),
    CompiledField.Builder(
      name = "productId", type = StringScalar.type).build(),
    CompiledField.Builder(
      name = "publicationId", type = StringScalar.type.notNull()).build(), CompiledField.Builder(name =
        "thumbnails", type =
        ThumbnailType.type.notNull().list().notNull()).selections(thumbnailFields).build()
  )

  /**
   * node is aliased to unlockableContent, so in the response each edge's object, selected by
   * publicationFields, sits under that key.
   */
  private val edgeFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node", type = UnlockableContentType.type.notNull()).alias("unlockableContent").selections(
        publicationFields).build()
  )

  /**
   * Page info, totalCount and a non-null list of non-null edges, so a publication with no matching
   * contents yields an empty edges list.
   */
  private val connectionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo", type = PageInfo.type.notNull()).selections(pageInfoFields).build(),
    CompiledField.Builder(
      name = "totalCount", type = IntScalar.type.notNull()).build(), CompiledField.Builder(name =
        "edges", type =
        UnlockableContentsConnectionEdgeType.type.notNull().list().notNull()).selections(edgeFields).build()
  )

  /**
   * The after argument is a literal null rather than a variable, so each publication's contents
   * are always requested from the start. The filter comes from the variable
   * unlockableContentsFilter and the page size from maxUnlockableContents.
   */
  private val unlockableContentFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id", type = IdScalarType.type.notNull()).build(),
    CompiledField.Builder(
      name = "unlockableContentsConnection", type = UnlockableContentsConnectionType.type.notNull()).arguments(
        listOf(CompiledArgument.Builder("after", null).build(), CompiledArgument.Builder(
        "contentFilter", CompiledVariable(
        "unlockableContentsFilter")).build(), CompiledArgument.Builder("first",
        CompiledVariable("maxUnlockableContents")).build())).selections(
        connectionFields).build()
  )

  /**
   * publications is a non-null list of non-null entries, and each entry selects its id and its
   * unlockable contents connection.
   */
  private val publicationsFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(name = "publications", type =
        PublicationProductPublicationType.type.notNull().list().notNull()).selections(
        unlockableContentFields).build()
  )

  public val selections: List<CompiledSelection>
    get() = publicationsFields
}
