/*
 * Builds the selection tree for reading publicationsConnection under catalog, with the
 * connection's fields taken from CatalogPublicationsConnectionFields.selections inside a fragment
 * guarded by __typename. It follows the same nesting as the other catalog connection trees here,
 * but the connection takes a fourth argument, sort, and the outer list is private and handed out
 * through getCatalogFields(). Lists are built top to bottom when the object is first touched, each
 * feeding the next.
 */
package app.catalog.selections

import app.catalog.fragments.CatalogPublicationsConnectionFields
import app.catalog.query.CatalogPublicationsConnectionType
import app.catalog.query.CatalogType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object CatalogPublicationsSelections {
  /**
   * __typename is always requested; the CatalogPublicationsConnectionFields selections apply only
   * when it matches CatalogPublicationsConnection, the one type listed in possibleTypes.
   */
  private val publicationsResultFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringScalar.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "CatalogPublicationsConnection",
          possibleTypes = listOf("CatalogPublicationsConnection")
      ).selections(CatalogPublicationsConnectionFields.selections).build()
  )

  /**
   * Besides after, filter and first, this connection also takes sort, bound to a variable named
   * sort. An operation using this tree therefore refers to four variables at this level and three
   * more on catalog.
   */
  private val publicationsConnectionFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "publicationsConnection",
          type = CatalogPublicationsConnectionType.type.notNull()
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
              ).build(),
          CompiledArgument.Builder(
              name = "sort",
              value = CompiledVariable("sort")
              ).build()
          ))
        .selections(publicationsResultFields)
        .build()
  )

  /**
   * Private here, unlike the public catalogFields in the menus, publication products and redirects
   * trees; outside code reaches it only through getCatalogFields().
   */
  private val catalogFields: List<CompiledSelection> = listOf(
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
        .selections(publicationsConnectionFields)
        .build()
  )

  /**
   * Returns the same list instance on every call, the one built once at object initialization.
   */
  public fun getCatalogFields(): List<CompiledSelection> = catalogFields
}
