/*
 * Builds a catalog query tree whose child, lookupPathSegments, returns a list of
 * PathSegmentLookupResult objects, each read with __typename and the IdentifierMatchFields.fields
 * fragment. The catalog level takes the usual appInfo, authorization and deviceInfo variables,
 * while the lookup takes a single pathSegments variable. The lists initialize top to bottom, each
 * nesting the one above, and the outer list is private behind getCatalogFields().
 */
package app.catalog.selections

import app.catalog.fragments.IdentifierMatchFields
import app.catalog.query.CatalogType
import app.catalog.query.PathSegmentLookupResultType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object PathSegmentLookupSelections {
  /**
   * Applied to each element of the returned list, not to the list itself: every element gets
   * __typename, and the IdentifierMatchFields fields apply when that type is
   * PathSegmentLookupResult.
   */
  private val pathSegmentResultFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "__typename",
          type = StringScalar.type.notNull()
      ).build(),
      CompiledFragment.Builder(
          typeCondition = "PathSegmentLookupResult",
          possibleTypes = listOf("PathSegmentLookupResult")
      ).selections(IdentifierMatchFields.fields).build()
  )

  /**
   * The type chain reads inside out: the first notNull() makes each element non-null, list() wraps
   * that in a list, and the last notNull() makes the list itself non-null, giving
   * [PathSegmentLookupResult!]!. Its only argument forwards the pathSegments variable.
   */
  private val lookupPathSegmentsFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "lookupPathSegments",
          type = PathSegmentLookupResultType.type.notNull().list().notNull()
      )
        .arguments(listOf(
          CompiledArgument.Builder(
              name = "pathSegments",
              value = CompiledVariable("pathSegments")
              ).build()
          ))
        .selections(pathSegmentResultFields)
        .build()
  )

  /**
   * Private outer catalog field; its single child is lookupPathSegments, so this tree selects
   * nothing else on catalog.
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
        .selections(lookupPathSegmentsFields)
        .build()
  )

  /**
   * Returns the list built at object initialization; each call yields that same instance.
   */
  public fun getCatalogFields(): List<CompiledSelection> = catalogFields
}
