/*
 * Selects a content entry: an optional content object and an optional sortIndex, both nullable
 * because neither type is marked notNull.
 */
package app.catalog.fragments

import app.catalog.query.ContentType2
import app.catalog.query.IntScalar
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

public object ContentEntrySelections {
  /**
   * __typename lets the response be matched against the Content fragment, which applies to Bundle,
   * Issue and Post and pulls in ContentFragmentSelections.
   */
  private val contentTypeFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post")).selections(
        ContentFragmentSelections.selections).build()
  )

  private val contentFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "content", type = ContentType2.type).selections(contentTypeFields).build(),
    CompiledField.Builder(
      name = "sortIndex", type = IntScalar.type).build()
  )

  public val selections: List<CompiledSelection>
    get() = contentFields
}
