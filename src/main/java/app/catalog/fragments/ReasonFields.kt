/*
 * Describes a one-field response shape: a single non-null string named reason, with no nested
 * objects or fragments.
 */
package app.catalog.fragments

import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection

/**
 * Compiled selection of a reason.
 */
public object ReasonFields {
  public val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "reason",
        type = CompiledNotNullType(StringScalar.type)
      ).build()
  )
}
