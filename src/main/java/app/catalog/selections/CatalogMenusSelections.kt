/*
 * Assembles a static three-level selection tree when the object is first used: the catalog field,
 * the menusConnection field nested in it, and under that the result's __typename followed by a
 * fragment carrying MenuSelections.selections. Each private list becomes the selections of the
 * list declared after it, so catalogFields, the outermost one, is the only entry point. No
 * argument holds a literal value; each one points at an operation variable of the same name.
 */
package app.catalog.selections

import app.catalog.fragments.MenuSelections
import app.catalog.query.CatalogMenusConnectionTypeHolder
import app.catalog.query.CatalogType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object CatalogMenusSelections {
  /**
   * __typename sits outside the fragment, so it is read for every result; the MenuSelections
   * fields inside the fragment apply only when that type is CatalogMenusConnection, the single
   * possible type given.
   */
  private val menusResultFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringScalar.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "CatalogMenusConnection",
          possibleTypes = listOf("CatalogMenusConnection")
      ).selections(MenuSelections.selections).build()
  )

  /**
   * Keep this between menusResultFields and catalogFields: each initializer reads the list above
   * it, which must already be built. The after, filter and first arguments are variable
   * references, so one tree serves every request whatever values the variables hold.
   */
  private val menusConnectionFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "menusConnection",
          type = CatalogMenusConnectionTypeHolder.catalogMenusConnectionType.notNull()
      )
        .arguments(listOf(
          CompiledArgument.Builder(
              name = "after",
              value = CompiledVariable("after")
              ).build(),
          CompiledArgument.Builder(
              name = "filter",
              value = CompiledVariable("filter")
              ).build(),
          CompiledArgument.Builder(
              name = "first",
              value = CompiledVariable("first")
              ).build()
          ))
        .selections(menusResultFields)
        .build()
  )

  /**
   * Public and read directly by callers; both catalog and its menusConnection child are marked
   * non-null through notNull().
   */
  val catalogFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "catalog",
          type = CatalogType.type.notNull()
      )
        .arguments(listOf(
          CompiledArgument.Builder(
              name = "appInfo",
              value = CompiledVariable("appInfo")
              ).build(),
          CompiledArgument.Builder(
              name = "authorization",
              value = CompiledVariable("authorization")
              ).build(),
          CompiledArgument.Builder(
              name = "deviceInfo",
              value = CompiledVariable("deviceInfo")
              ).build()
          ))
        .selections(menusConnectionFields)
        .build()
  )
}
