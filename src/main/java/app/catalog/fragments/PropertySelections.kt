/*
 * Selects an object's id and name together with its properties list. Each property adds __typename
 * and a Property fragment built from PropertyAdapter.fields. CollectionElementsSelections applies
 * this tree inside its Collection fragment.
 */
package app.catalog.fragments

import app.catalog.query.IdScalarType
import app.catalog.query.PropertyType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

public object PropertySelections {
  private val propertyFragmentFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("Property", listOf("Property")).selections(
        PropertyAdapter.fields).build()
  )

  /**
   * properties is a non-null list of non-null items, so an object without properties arrives with
   * an empty list.
   */
  private val propertyFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id", type = IdScalarType.type.notNull()).build(),
    CompiledField.Builder(
      name = "name", type = StringScalar.type.notNull()).build(), CompiledField.Builder(name =
        "properties", type =
        PropertyType.type.notNull().list().notNull()).selections(propertyFragmentFields).build()
  )

  public val selections: List<CompiledSelection>
    get() = propertyFields
}
