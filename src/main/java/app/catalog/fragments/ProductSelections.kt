/*
 * Selects a product's scalar details plus its thumbnails and properties. Every field is non-null,
 * and the two lists are non-null lists of non-null items, so a product with none has an empty
 * list. Thumbnails and properties each add __typename and a fragment on their own type, reusing
 * MediaSelections.fields and PropertyAdapter.fields. PublicationProductConnectionSelections places
 * this tree inside its PublicationProduct fragments.
 */
package app.catalog.fragments

import app.catalog.query.BooleanScalarType
import app.catalog.query.IdScalarType
import app.catalog.query.IntScalar
import app.catalog.query.PropertyType
import app.catalog.query.StringScalar
import app.catalog.query.ThumbnailType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.PublicationProductType

public object ProductSelections {
  /**
   * Has the same shape as the thumbnail list in PublicationSelections, so both read thumbnails
   * through MediaSelections.fields.
   */
  private val thumbnailFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("Thumbnail", listOf("Thumbnail")).selections(
        MediaSelections.fields).build()
  )

  private val propertyFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("Property", listOf("Property")).selections(
        PropertyAdapter.fields).build()
  )

  /**
   * hidden, index and type are all required, so a response missing any of them does not match this
   * selection.
   */
  private val productFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id", type = IdScalarType.type.notNull()).build(),
    CompiledField.Builder(
      name = "name", type = StringScalar.type.notNull()).build(),
    CompiledField.Builder(
      name = "description", type = StringScalar.type.notNull()).build(),
    CompiledField.Builder(
      name = "type", type = PublicationProductType.type.notNull()).build(),
    CompiledField.Builder(
      name = "hidden", type = BooleanScalarType.type.notNull()).build(),
    CompiledField.Builder(
      name = "productId", type = StringScalar.type.notNull()).build(),
    CompiledField.Builder(
      name = "index", type = IntScalar.type.notNull()).build(), CompiledField.Builder(name =
        "thumbnails", type =
        ThumbnailType.type.notNull().list().notNull()).selections(thumbnailFields).build(),
    CompiledField.Builder(name = "properties", type =
        PropertyType.type.notNull().list().notNull()).selections(propertyFields).build()
  )

  public val selections: List<CompiledSelection>
    get() = productFields
}
