/*
 * Selects a page of publication products: page info, a total count, and edges whose node is read
 * under the key publicationProduct. The __typename of each node decides which fragments apply. The
 * two PublicationProduct fragments cover both concrete product types. A type-specific fragment
 * then adds purchase-status fields for ContentsCompletionProduct or id fields for
 * RepeatablePurchaseProduct. PublicationSelections reads the variables unlockableContentsFilter
 * and maxUnlockableContents, so an operation embedding this tree takes those values from its own
 * variables.
 */
package app.catalog.fragments

import app.catalog.query.CatalogPublicationProductsConnectionEdgeType
import app.catalog.query.IntScalar
import app.catalog.query.PageInfo
import app.catalog.query.PublicationProductTypeHolder
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

public object PublicationProductConnectionSelections {
  private val pageInfoFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(
        PageInfoFields.fields).build()
  )

  private val contentsCompletionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("ContentsCompletionProduct", listOf("ContentsCompletionProduct")).selections(
        PurchaseStatusSelections.fields).build()
  )

  private val repeatablePurchaseFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("RepeatablePurchaseProduct", listOf("RepeatablePurchaseProduct")).selections(
        IdSelections.fields).build()
  )

  /**
   * Example: a node with __typename RepeatablePurchaseProduct receives ProductSelections,
   * PublicationSelections and repeatablePurchaseFields. It does not receive
   * contentsCompletionFields, because that fragment lists only ContentsCompletionProduct.
   */
  private val publicationProductFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", type = StringScalar.type.notNull()).build(),
    CompiledFragment.Builder("PublicationProduct",
        listOf("ContentsCompletionProduct", "RepeatablePurchaseProduct")).selections(
        ProductSelections.selections).build(), CompiledFragment.Builder("PublicationProduct",
        listOf("ContentsCompletionProduct", "RepeatablePurchaseProduct")).selections(
        PublicationSelections.selections).build(),
    CompiledFragment.Builder("ContentsCompletionProduct", listOf("ContentsCompletionProduct")).selections(
        contentsCompletionFields).build(),
    CompiledFragment.Builder("RepeatablePurchaseProduct", listOf("RepeatablePurchaseProduct")).selections(
        repeatablePurchaseFields).build()
  )

  /**
   * The alias changes only the response key: each edge's object sits under publicationProduct,
   * while the queried field is still node.
   */
  private val nodeFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node", type = PublicationProductTypeHolder.type.notNull()).alias("publicationProduct").selections(
        publicationProductFields).build()
  )

  /**
   * edges is a non-null list of non-null edges, so an empty page yields an empty list and no entry
   * may be null.
   */
  private val connectionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo", type = PageInfo.type.notNull()).selections(pageInfoFields).build(),
    CompiledField.Builder(
      name = "totalCount", type = IntScalar.type.notNull()).build(), CompiledField.Builder(name =
        "edges", type =
        CatalogPublicationProductsConnectionEdgeType.type.notNull().list().notNull()).selections(
        nodeFields).build()
  )

  public val selections: List<CompiledSelection>
    get() = connectionFields
}
