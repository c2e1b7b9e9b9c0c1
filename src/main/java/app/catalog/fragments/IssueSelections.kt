/*
 * Defines, as Apollo compiled selections, the paginated contents connection read for issues: page
 * info, a total count, and edges whose node is keyed as content. Only nodes whose __typename is
 * Issue get the full issue field set. That set nests the publication with its properties and TOC
 * settings, the purchase data, the issue's own properties and the shared resource selections. The
 * private lists are built from the leaves up, and __issues is exposed as selections, while page
 * info and property fields come from shared field lists.
 */
package app.catalog.fragments

import app.catalog.query.BooleanScalarType
import app.catalog.query.CatalogContentsConnectionEdgeTypeHolder
import app.catalog.query.ContentPurchaseDataType
import app.catalog.query.ContentType2
import app.catalog.query.DateScalars
import app.catalog.query.IdScalarType
import app.catalog.query.IntScalar
import app.catalog.query.LongType
import app.catalog.query.PageInfo
import app.catalog.query.Publication
import app.catalog.query.PropertyType
import app.catalog.query.StringScalar
import app.catalog.query.TocSettingsType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.PublicationType
import com.raltalor.purple.android.catalog.type.PurchaseOption
import com.raltalor.purple.android.catalog.type.TocStyle

object IssueSelections {
  private val __pageInfo = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PageInfo",
      possibleTypes = listOf("PageInfo")
    ).selections(PageInfoFields.fields).build()
  )

  /**
   * Paired with a Property fragment, so each element of a properties list is read with the shared
   * property fields once its __typename confirms the Property type. __properties below applies the
   * same selection to a publication's properties.
   */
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

  private val __properties = listOf(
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
   * Both fields are non-null, so a TOC settings object must carry a pageLabelsEnabled flag and a
   * style value of the TocStyle type.
   */
  private val __tocSettings = listOf(
    CompiledField.Builder(
      name = "pageLabelsEnabled",
      type = BooleanScalarType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "style",
      type = TocStyle.type.notNull()
    ).build()
  )

  private val __publication = listOf(
    CompiledField.Builder(
      name = "id",
      type = IdScalarType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = PublicationType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "properties",
      type = PropertyType.type.notNull().list().notNull()
    ).selections(__properties).build(),
    CompiledField.Builder(
      name = "tocSettings",
      type = TocSettingsType.type.notNull()
    ).selections(__tocSettings).build()
  )

  /**
   * purchasedBy is a non-null list of non-null PurchaseOption values: an empty list is valid, but
   * a null list or a null element is not.
   */
  private val __purchaseData = listOf(
    CompiledField.Builder(
      name = "purchased",
      type = BooleanScalarType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "purchasedBy",
      type = PurchaseOption.type.notNull().list().notNull()
    ).build()
  )

  /**
   * Required fields use notNull(), while alias, externalId, previewContentLength and productId may
   * be null. The trailing Issue fragment merges the resource fields from ResourcesSelections into
   * this same object, so they are read alongside these fields rather than under a separate key.
   */
  private val __issue = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = IdScalarType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "version",
      type = IntScalar.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledField.Builder(name = "alias", type = StringScalar.type).build(),
    CompiledField.Builder(name = "externalId", type = StringScalar.type).build(),
    CompiledField.Builder(
      name = "contentLength",
      type = LongType.type.notNull()
    ).build(),
    CompiledField.Builder(name = "previewContentLength", type = LongType.type).build(),
    CompiledField.Builder(
      name = "publicationDate",
      type = DateScalars.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "access",
      type = Access.type.notNull()
    ).build(),
    CompiledField.Builder(name = "productId", type = StringScalar.type).build(),
    CompiledField.Builder(
      name = "properties",
      type = PropertyType.type.notNull().list().notNull()
    ).selections(__property).build(),
    CompiledField.Builder(
      name = "publication",
      type = Publication.type.notNull()
    ).selections(__publication).build(),
    CompiledField.Builder(
      name = "purchaseData",
      type = ContentPurchaseDataType.type.notNull()
    ).selections(__purchaseData).build(),
    CompiledFragment.Builder(
      typeCondition = "Issue",
      possibleTypes = listOf("Issue")
    ).selections(ResourcesSelections.selections).build()
  )

  /**
   * For a node whose __typename is not Issue, only __typename is selected, so such contents carry
   * no issue fields.
   */
  private val __node = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Issue",
      possibleTypes = listOf("Issue")
    ).selections(__issue).build()
  )

  /**
   * The alias puts each edge's node under the response key content instead of node.
   */
  private val __edges = listOf(
    CompiledField.Builder(
      name = "node",
      type = ContentType2.type.notNull()
    ).alias("content").selections(__node).build()
  )

  /**
   * Both totalCount and edges are required. Like the nested lists, edges must be a non-null list
   * of non-null items, so an empty page arrives as an empty list.
   */
  private val __issues = listOf(
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build(),
    CompiledField.Builder(
      name = "totalCount",
      type = IntScalar.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "edges",
      type = CatalogContentsConnectionEdgeTypeHolder.catalogContentsConnectionEdgeType.notNull().list().notNull()
    ).selections(__edges).build()
  )

  val selections: List<CompiledSelection> = __issues
}
