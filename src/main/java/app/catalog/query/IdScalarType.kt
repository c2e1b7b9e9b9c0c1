/*
 * Maps the schema scalar ID onto kotlin.String as a CustomScalarType.
 */
package app.catalog.query

import com.apollographql.apollo3.api.CustomScalarType

class IdScalarType {
  companion object {
    val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
  }
}
