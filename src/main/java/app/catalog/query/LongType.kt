/*
 * Maps the GraphQL custom scalar Long to the Kotlin class kotlin.Long.
 */
package app.catalog.query

import com.apollographql.apollo3.api.CustomScalarType

public class LongType {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("Long", "kotlin.Long")
  }
}
