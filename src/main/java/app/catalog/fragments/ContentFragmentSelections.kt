/*
 * Selects the fields of a content item that is a Bundle, an Issue or a Post. Fields shared by all
 * three come from two Content fragments, PublicationSelections2 and PurchaseSelections. Each
 * concrete type then adds its own fragment, whose nested list repeats __typename and a same-type
 * fragment carrying that type's fields. The __typename value decides which of these fragments
 * apply to a given object.
 */
package app.catalog.fragments

import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

public object ContentFragmentSelections {
  private val issueFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("Issue", listOf("Issue")).selections(
        DocumentInfoSelections.fields).build()
  )

  private val postFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("Post", listOf("Post")).selections(
        PostSelections.fields).build()
  )

  private val bundleFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("Bundle", listOf("Bundle")).selections(
        BundleSelections.fields).build()
  )

  /**
   * Example: an object whose __typename is Post gets both Content fragments and the Post fragment
   * that wraps postFields. The Issue and Bundle fragments are skipped because their possible types
   * do not include Post.
   */
  private val contentFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post")).selections(
        PublicationSelections2.fields).build(), CompiledFragment.Builder("Content",
        listOf("Bundle", "Issue", "Post")).selections(
        PurchaseSelections.fields).build(),
    CompiledFragment.Builder("Issue", listOf("Issue")).selections(issueFields).build(),
    CompiledFragment.Builder("Post", listOf("Post")).selections(postFields).build(),
    CompiledFragment.Builder("Bundle", listOf("Bundle")).selections(bundleFields).build()
  )

  public val selections: List<CompiledSelection>
    get() = contentFields
}
