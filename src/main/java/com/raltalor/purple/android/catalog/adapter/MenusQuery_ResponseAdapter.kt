/*
 * Reads the menus query response, a catalog object that holds menusConnection, into
 * MenusQuery.Data and writes it back. Data finds catalog and passes it to Catalog through obj(),
 * and Catalog finds menusConnection and passes it to MenusConnection through obj(true).
 * MenusConnection reads __typename, then rewinds so PageConnectionAdapter2 reads the same object
 * into menuFields. Writing follows the same nesting, so the output has the same shape as the
 * input.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.PageConnectionAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.MenusQuery

/**
 * Reads the response of [MenusQuery] into its Data.
 */
object MenusQuery_ResponseAdapter : Adapter<MenusQuery.Data> {
  /**
   * Only catalog is matched; selectName returns its index 0, and any other result ends the read
   * loop.
   */
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenusQuery.Data {
    var _catalog: MenusQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Catalog does not rewind, so an unbuffered obj() is enough at this level.
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing catalog leaves _catalog null, and the !! throws.
    return MenusQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MenusQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  /**
   * Adapter for the catalog object; it only descends into menusConnection.
   */
  object Catalog : Adapter<MenusQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("menusConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenusQuery.Catalog {
      var _menusConnection: MenusQuery.MenusConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The buffered wrapper is chosen here, by the caller, because the adapter it wraps
          // rewinds.
          0 -> _menusConnection = MenusConnection.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // menusConnection must appear; without it the !! throws.
      return MenusQuery.Catalog(
        menusConnection = _menusConnection!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MenusQuery.Catalog,
    ) {
      writer.name("menusConnection")
      MenusConnection.obj(true).toJson(writer, customScalarAdapters, value.menusConnection)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object MenusConnection : Adapter<MenusQuery.MenusConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenusQuery.MenusConnection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      checkNotNull(__typename) { "__typename was not found" }
      // After the rewind the reader is back at the first field of the object, so
      // PageConnectionAdapter2 reads the whole connection, not just what follows __typename.
      reader.rewind()
      val _menuFields = PageConnectionAdapter2.fromJson(reader, customScalarAdapters)
      return MenusQuery.MenusConnection(
        __typename = __typename,
        menuFields = _menuFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MenusQuery.MenusConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same object after __typename, and reading them back
      // needs the same rewind.
      PageConnectionAdapter2.toJson(writer, customScalarAdapters, value.menuFields)
    }
  }
}
