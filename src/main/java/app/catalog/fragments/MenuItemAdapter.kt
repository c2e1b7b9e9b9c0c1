/*
 * Lists, in Apollo's compiled form, the fields read for one menu item: its id, sort index,
 * optional parent id, URL, name, optional text fields, CSS classes, properties and thumbnails.
 * Properties and thumbnails are typed lists whose elements select __typename and then a Property
 * or Thumbnail fragment that reuses shared field lists. MenuSelections nests these selections
 * inside its MenuItem fragment.
 */
package app.catalog.fragments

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

object MenuItemAdapter {
  private val __property = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Property",
      possibleTypes = listOf("Property")
    ).selections(PropertyAdapter.fields).build()
  )

  /**
   * Thumbnail elements take their fields from MediaSelections.fields once __typename matches
   * Thumbnail.
   */
  private val __thumbnail = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Thumbnail",
      possibleTypes = listOf("Thumbnail")
    ).selections(MediaSelections.fields).build()
  )

  /**
   * parentId, title, description and target may be null. cssClasses, properties and thumbnails are
   * non-null lists of non-null elements, so an item with no CSS classes has an empty list, never
   * null.
   */
  private val __menuItem = listOf(
    CompiledField.Builder(
      name = "id",
      type = IdScalarType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sortIndex",
      type = IntScalar.type.notNull()
    ).build(),
    CompiledField.Builder(name = "parentId", type = IdScalarType.type).build(),
    CompiledField.Builder(
      name = "url",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledField.Builder(name = "title", type = StringScalar.type).build(),
    CompiledField.Builder(name = "description", type = StringScalar.type).build(),
    CompiledField.Builder(name = "target", type = StringScalar.type).build(),
    CompiledField.Builder(
      name = "cssClasses",
      type = StringScalar.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "properties",
      type = PropertyType.type.notNull().list().notNull()
    ).selections(__property).build(),
    CompiledField.Builder(
      name = "thumbnails",
      type = ThumbnailType.type.notNull().list().notNull()
    ).selections(__thumbnail).build()
  )

  val selections: List<CompiledSelection> = __menuItem
}
