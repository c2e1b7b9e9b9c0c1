/*
 * Describes a GraphQL query for one page of catalog menus, scoped by app, device and
 * authorization. The Apollo runtime calls serializeVariables to write the constructor arguments,
 * sends the document or its id, then decodes the reply through adapter() into Data. Data nests
 * catalog, then menusConnection, whose page contents are held as a PageConnection.
 */
package com.raltalor.purple.android.catalog

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapters.PageConnection
import app.catalog.query.Authorization
import app.catalog.query.AppInfo
import app.catalog.query.DeviceInfo
import app.catalog.query.ItemListFilter
import app.catalog.query.QueryType
import app.catalog.selections.CatalogMenusSelections
import com.raltalor.purple.android.catalog.adapter.MenusQuery_ResponseAdapter as ResponseAdapter
import com.raltalor.purple.android.catalog.adapter.MenusQuery_VariablesAdapter as VariablesAdapter

/**
 * Optional arguments left as Absent are not written as variables, so server defaults apply;
 * includeItems then falls back to false and each menu comes back without menuItems.
 */
data class MenusQuery(
  val appInfo: AppInfo,
  val deviceInfo: DeviceInfo,
  val authorization: Authorization,
  val filter: Optional<ItemListFilter?> = Optional.Absent,
  val first: Optional<Int?> = Optional.Absent,
  val after: Optional<String?> = Optional.Absent,
  val includeItems: Optional<Boolean> = Optional.Absent,
) : Query<MenusQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The generated variables adapter reads this instance's properties and writes them to the JSON
   * writer.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ResponseAdapter.obj()

  /**
   * Builds the selection tree under the query root type from the catalog selections object.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder("data", QueryType.type)
      .selections(CatalogMenusSelections.catalogFields)
      .build()
  }

  data class Data(
    val catalog: Catalog,
  ) : Query.Data

  data class Catalog(
    val menusConnection: MenusConnection,
  )

  /**
   * The fragment brings pageInfo, totalCount and edges, with each edge node aliased as menu and
   * its items as menuItems.
   */
  data class MenusConnection(
    val __typename: String,
    val menuFields: PageConnection,
  )

  companion object {
    /**
     * Returned by id() as this operation's identifier.
     */
    const val OPERATION_ID: String =
        "dddcf61d456c062b5b23f020d97dd66716e93d98d3955c51778532255344c357"

    /**
     * Returned by document(); nested objects request __typename before spreading their fragment.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query Menus(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: MenuFilter, \$first: Int, \$after: String, \$includeItems: Boolean! = false ) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { menusConnection(filter: \$filter, first: \$first, after: \$after) { __typename ...MenuFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment MenuItemsFields on MenuItem { id sortIndex parentId url name title description target cssClasses properties { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } }  fragment MenuFields on CatalogMenusConnection { pageInfo { __typename ...PageInfoFields } totalCount edges { menu: node { id name properties { __typename ...PropertyFields } menuItems: items @include(if: \$includeItems) { __typename ...MenuItemsFields } } } }"

    /**
     * Matches the operation name declared inside the document text.
     */
    const val OPERATION_NAME: String = "Menus"
  }
}
