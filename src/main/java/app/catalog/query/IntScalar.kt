/*
 * Describes Int as a custom scalar type whose Kotlin side is kotlin.Int, for use in selections.
 */
package app.catalog.query

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Built-in scalar "Int", read as kotlin.Int.
 */
public class IntScalar {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}
