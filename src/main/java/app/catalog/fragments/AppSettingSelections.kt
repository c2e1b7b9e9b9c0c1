/*
 * Builds Apollo's compiled selection tree for a paginated connection of app settings. It covers
 * page info, a total count, and a list of edges whose node is read under the key appSetting and
 * carries a key and a value. The private lists are nested from the leaves up, and only the
 * outermost one is exposed as selections.
 */
package app.catalog.fragments

import app.catalog.query.AppSettingType
import app.catalog.query.CatalogAppSettingsConnectionEdgeType
import app.catalog.query.IntScalar
import app.catalog.query.PageInfo
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object AppSettingSelections {
  /**
   * Each list is declared after the lists it nests, because the object initializes its properties
   * in declaration order.
   */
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

  private val __appSettingNode = listOf(
    CompiledField.Builder(
      name = "key",
      type = StringScalar.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = StringScalar.type.notNull()
    ).build()
  )

  /**
   * The alias makes appSetting the response key, so parsed data holds each edge's node under that
   * name instead of node.
   */
  private val __appEdges = listOf(
    CompiledField.Builder(
      name = "node",
      type = AppSettingType.type.notNull()
    ).alias("appSetting").selections(__appSettingNode).build()
  )

  private val __appSettings = listOf(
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
      type = CatalogAppSettingsConnectionEdgeType.type.notNull().list().notNull()
    ).selections(__appEdges).build()
  )

  val selections: List<CompiledSelection> = __appSettings
}
