/*
 * Maps the GraphQL scalar String to the Kotlin class name kotlin.String as one shared
 * CustomScalarType.
 */
package app.catalog.query

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Built-in scalar "String", read as kotlin.String.
 */
public class StringScalar {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}
