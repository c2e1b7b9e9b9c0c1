/*
 * Defines the catalog query tree that selects redirectsConnection, whose result fields come from
 * RedirectConnectionSelections.selections. The order is fixed by the initializers:
 * redirectsResultFields first, then the connection field that nests it, then catalogFields, which
 * nests the connection and is the public entry point. All arguments name operation variables
 * instead of carrying values.
 */
package app.catalog.selections

import app.catalog.fragments.RedirectConnectionSelections
import app.catalog.query.CatalogRedirectsConnectionType
import app.catalog.query.CatalogType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object CatalogRedirectsSelections {
  /**
   * The fragment applies its RedirectConnectionSelections fields only when the reported __typename
   * is CatalogRedirectsConnection; __typename is read in every case.
   */
  private val redirectsResultFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringScalar.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "CatalogRedirectsConnection",
          possibleTypes = listOf("CatalogRedirectsConnection")
      ).selections(RedirectConnectionSelections.selections).build()
  )

  /**
   * Must follow redirectsResultFields, because its initializer passes that list to selections and
   * so needs it built first. after, filter and first are variable references resolved per request.
   */
  private val redirectsConnectionFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "redirectsConnection",
          type = CatalogRedirectsConnectionType.type.notNull()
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
        .selections(redirectsResultFields)
        .build()
  )

  /**
   * Public outermost catalog field with arguments appInfo, authorization and deviceInfo drawn from
   * variables; its single child is redirectsConnection.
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
        .selections(redirectsConnectionFields)
        .build()
  )
}
