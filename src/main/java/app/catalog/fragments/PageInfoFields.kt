/*
 * Describes paging state as two selections: a non-null hasNextPage flag and a nullable endCursor
 * string. AppSubscriptionConnectionFields uses it through its PageInfo fragment.
 */
package app.catalog.fragments

import app.catalog.query.BooleanScalarType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection

/**
 * Compiled selections of a page info.
 */
public object PageInfoFields {
  public val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "hasNextPage",
        type = CompiledNotNullType(BooleanScalarType.type)
      ).build(),
      CompiledField.Builder(
        name = "endCursor",
        type = StringScalar.type
      ).build()
  )
}
