/*
 * Describes a paginated connection of catalog collections as Apollo compiled selections: page
 * info, a total count and an edges list. Each edge's node holds its type name and the
 * PropertySelections fields, and it can also hold a nested page of that collection's elements.
 * Each list refers to lists declared above it, so they are built bottom-up in declaration order.
 * selections exposes the outermost list.
 */
package app.catalog.fragments

import app.catalog.query.CatalogCollection
import app.catalog.query.CatalogCollectionElementsConnection
import app.catalog.query.CatalogCollectionsConnectionEdgeType
import app.catalog.query.IntScalar
import app.catalog.query.PageInfo
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object CollectionElementsSelections {
  /**
   * Page info is read through a PageInfo fragment built from PageInfoFields.fields, with
   * __typename alongside it; the other connection trees repeat the same list.
   */
  private val pageInfoFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(
        PageInfoFields.fields).build()
  )

  private val connectionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("CatalogCollectionElementsConnection",
        listOf("CatalogCollectionElementsConnection")).selections(
        ContentElementPageSelections.fields).build()
  )

  /**
   * elementsConnection has an include condition that is not inverted, so it is kept only when the
   * variable includeElements is true. Example: with includeElements false, a collection carries
   * just __typename and the PropertySelections fields. Its after and first arguments come from
   * elementsAfter and elementsFirst.
   */
  private val collectionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("Collection", listOf("Collection")).selections(
        PropertySelections.selections).build(),
    CompiledField.Builder(name = "elementsConnection",
        type = CatalogCollectionElementsConnection.type.notNull()).condition(listOf(
      CompiledCondition("includeElements", false)
    )).arguments(listOf(CompiledArgument.Builder("after",
        CompiledVariable("elementsAfter")).build(), CompiledArgument.Builder(
        "first", CompiledVariable("elementsFirst")).build())).selections(
        connectionFields).build()
  )

  /**
   * The alias puts each edge's object under the response key collection instead of node.
   */
  private val nodeFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node", type = CatalogCollection.type.notNull()).alias("collection").selections(
        collectionFields).build()
  )

  /**
   * Holds the connection-level fields. edges is a non-null list of non-null edges, so an empty
   * page arrives as an empty list, never as null or with null entries.
   */
  private val edgesFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo", type = PageInfo.type.notNull()).selections(pageInfoFields).build(),
    CompiledField.Builder(
      name = "totalCount", type = IntScalar.type.notNull()).build(), CompiledField.Builder(name =
        "edges", type =
        CatalogCollectionsConnectionEdgeType.type.notNull().list().notNull()).selections(
        nodeFields).build()
  )

  public val selections: List<CompiledSelection>
    get() = edgesFields
}
