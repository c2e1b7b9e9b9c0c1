/*
 * Describes a one-field response shape: a single non-null updateUrl string, with no nested objects
 * or fragments.
 */
package app.catalog.fragments

import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection

/**
 * Compiled selection of an update URL.
 */
public object UpdateUrlFields {
  public val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "updateUrl",
        type = CompiledNotNullType(StringScalar.type)
      ).build()
  )
}
