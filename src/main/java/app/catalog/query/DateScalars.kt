/*
 * Names DateTime as a custom scalar whose Kotlin type is kotlin.String; selections refer to it
 * through the companion's type value.
 */
package app.catalog.query

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Custom scalar "DateTime"; no adapter is registered for it, so dates are read and written as their
 * ISO-8601 strings.
 */
public class DateScalars {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("DateTime", "kotlin.String")
  }
}
