/*
 * Describes one content element placed in a tree: its id, type, optional parentId, the ids of its
 * children, its sequence and level, its html, and a list of properties. Tree links are plain ids,
 * so child elements are not expanded here. parentId is nullable, and children is a non-null list
 * of non-null ids that may be empty. Only properties carries a nested selection.
 */
package app.catalog.fragments

import app.catalog.query.IntScalar
import app.catalog.query.IdScalarType
import app.catalog.query.PropertyType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection

/**
 * Compiled selections of a content element with its nested properties.
 */
public object PropertyFields {
  /**
   * Wraps PropertyAdapter's selections in a Property fragment keyed on __typename, the same shape
   * AppSubscriptionFields uses for its properties. It is declared above fields so that it is
   * initialized before use.
   */
  private val propertiesFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "Property",
        possibleTypes = listOf("Property")
      ).selections(PropertyAdapter.fields)
      .build()
  )

  public val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = CompiledNotNullType(IdScalarType.type)
      ).build(),
      CompiledField.Builder(
        name = "type",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledField.Builder(
        name = "parentId",
        type = IdScalarType.type
      ).build(),
      CompiledField.Builder(
        name = "children",
        type = CompiledNotNullType(CompiledListType(CompiledNotNullType(IdScalarType.type)))
      ).build(),
      CompiledField.Builder(
        name = "sequence",
        type = CompiledNotNullType(IntScalar.type)
      ).build(),
      CompiledField.Builder(
        name = "level",
        type = CompiledNotNullType(IntScalar.type)
      ).build(),
      CompiledField.Builder(
        name = "html",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledField.Builder(
        name = "properties",
        type = CompiledNotNullType(CompiledListType(CompiledNotNullType(PropertyType.type)))
      ).selections(propertiesFields)
      .build()
  )
}
