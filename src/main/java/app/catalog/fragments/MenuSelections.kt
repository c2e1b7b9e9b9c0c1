/*
 * Builds the compiled selection tree for a paginated menus connection: page info, a total count,
 * and edges whose node is keyed as menu. Each menu carries an id, a name, properties and,
 * optionally, its items. Each item is read through a MenuItem fragment that reuses
 * MenuItemAdapter.selections, which in turn reuses the shared property fields. Lists are declared
 * leaf-first, and __menus is exposed as selections.
 */
package app.catalog.fragments

import app.catalog.query.CatalogMenusConnectionEdgeType
import app.catalog.query.IdScalarType
import app.catalog.query.IntScalar
import app.catalog.query.Menu
import app.catalog.query.MenuItemType
import app.catalog.query.PageInfo
import app.catalog.query.PropertyType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object MenuSelections {
  private val __pageInfo = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PageInfo",
      possibleTypes = listOf("PageInfo")
    ).selections(PageInfoFields.fields).build()
  )

  private val __property = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Property",
      possibleTypes = listOf("Property")
    ).selections(PropertyAdapter.fields).build()
  )

  /**
   * Item elements select __typename so the MenuItem fragment can be matched to each element's
   * runtime type before its fields are read.
   */
  private val __menuItem = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "MenuItem",
      possibleTypes = listOf("MenuItem")
    ).selections(MenuItemAdapter.selections).build()
  )

  /**
   * The items field is read under the key "menuItems" and is requested only when the includeItems
   * variable is true.
   */
  private val __menuNode = listOf(
    CompiledField.Builder(
      name = "id",
      type = IdScalarType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "properties",
      type = PropertyType.type.notNull().list().notNull()
    ).selections(__property).build(),
    CompiledField.Builder(
      name = "items",
      type = MenuItemType.type.notNull().list().notNull()
    ).alias("menuItems")
      .condition(listOf(CompiledCondition("includeItems", false))).selections(__menuItem).build()
  )

  /**
   * The alias stores each edge's node under the key menu, so parsed data exposes the menu per edge
   * rather than a node.
   */
  private val __menuEdges = listOf(
    CompiledField.Builder(
      name = "node",
      type = Menu.type.notNull()
    ).alias("menu").selections(__menuNode).build()
  )

  /**
   * edges is a non-null list of non-null edges, so a page with no menus arrives as an empty list
   * rather than null.
   */
  private val __menus = listOf(
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build(),
    CompiledField.Builder(
      name = "totalCount",
      type = IntScalar.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "edges",
      type = CatalogMenusConnectionEdgeType.type.notNull().list().notNull()
    ).selections(__menuEdges).build()
  )

  /**
   * Only this outermost list is public; callers reach the nested lists through it.
   */
  val selections: List<CompiledSelection> = __menus
}
