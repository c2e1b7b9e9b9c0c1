/*
 * Declares schema scalar "Boolean" as a CustomScalarType mapped to kotlin.Boolean.
 */
package app.catalog.query

import com.apollographql.apollo3.api.CustomScalarType

class BooleanScalarType {
  companion object {
    val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
