/*
 * Selects a page of redirects: page info through the shared PageInfo fragment, a total count, and
 * edges whose node is read under the key redirect. Each redirect carries __typename and a Redirect
 * fragment built from RedirectSelections.fields. It follows the same connection layout as the
 * collection and publication product trees.
 */
package app.catalog.fragments

import app.catalog.query.CatalogRedirectsConnectionEdgeType
import app.catalog.query.IntScalar
import app.catalog.query.PageInfo
import app.catalog.query.RedirectType2
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

public object RedirectConnectionSelections {
  private val pageInfoFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(
        PageInfoFields.fields).build()
  )

  private val redirectFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("Redirect", listOf("Redirect")).selections(
        RedirectSelections.fields).build()
  )

  /**
   * Aliasing node to redirect changes only the response key; the field queried is still node.
   */
  private val nodeFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node", type = RedirectType2.type.notNull()).alias("redirect").selections(
        redirectFields).build()
  )

  /**
   * edges may be empty but never null, and it may hold no null entries, since both the list and
   * its items are non-null.
   */
  private val connectionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo", type = PageInfo.type.notNull()).selections(pageInfoFields).build(),
    CompiledField.Builder(
      name = "totalCount", type = IntScalar.type.notNull()).build(), CompiledField.Builder(name =
        "edges", type =
        CatalogRedirectsConnectionEdgeType.type.notNull().list().notNull()).selections(
        nodeFields).build()
  )

  public val selections: List<CompiledSelection>
    get() = connectionFields
}
