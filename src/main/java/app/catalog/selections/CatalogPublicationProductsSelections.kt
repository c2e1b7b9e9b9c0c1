/*
 * Describes the path from the catalog field down to publicationProductsConnection as a fixed
 * selection tree built on first access to the object. The innermost list selects __typename and a
 * fragment on CatalogPublicationProductsConnection that reuses
 * PublicationProductConnectionSelections.selections, the same list ProductConnectionsSelections
 * places under its publicationProducts alias. That list is nested in the connection field, which
 * is nested in catalog, and only the outer catalogFields list is public.
 */
package app.catalog.selections

import app.catalog.fragments.PublicationProductConnectionSelections
import app.catalog.query.CatalogPublicationProductsConnectionType
import app.catalog.query.CatalogType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object CatalogPublicationProductsSelections {
  /**
   * The fragment names one possible type, so its fields apply only when __typename reads
   * CatalogPublicationProductsConnection; __typename itself is selected unconditionally.
   */
  private val publicationProductsResultFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringScalar.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "CatalogPublicationProductsConnection",
          possibleTypes = listOf("CatalogPublicationProductsConnection")
      ).selections(PublicationProductConnectionSelections.selections).build()
  )

  /**
   * Declared after the list it nests and before the list that nests it, since each initializer
   * needs the one above already built. The after, filter and first arguments are bound to
   * variables of those names, not to fixed values, so their values are supplied per request.
   */
  private val publicationProductsConnectionFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "publicationProductsConnection",
          type = CatalogPublicationProductsConnectionType.type.notNull()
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
        .selections(publicationProductsResultFields)
        .build()
  )

  /**
   * Outermost, non-null catalog field; its appInfo, authorization and deviceInfo arguments come
   * from the operation's variables, and its only child is publicationProductsConnection.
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
        .selections(publicationProductsConnectionFields)
        .build()
  )
}
