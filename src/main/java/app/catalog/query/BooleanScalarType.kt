package app.catalog.query

import com.apollographql.apollo3.api.CustomScalarType

class BooleanScalarType {
  companion object {
    /**
     * Maps the schema scalar "Boolean" to the Kotlin type kotlin.Boolean.
     */
    private val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")

    public fun getType(): CustomScalarType = type
  }
}
