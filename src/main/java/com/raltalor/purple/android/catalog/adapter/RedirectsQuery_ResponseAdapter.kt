/*
 * Converts the JSON response of RedirectsQuery to its Data tree and back, following the nesting
 * catalog → redirectsConnection. At each level, fromJson collects its known keys in a selectName
 * loop and requires them with !!, and toJson writes them back under the same names. The
 * redirectsConnection object is read through a buffered obj(true) wrapper. That lets its adapter
 * first pick out __typename, then rewind and hand the whole object to
 * RedirectConnectionFieldsAdapter.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.RedirectConnectionFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.RedirectsQuery

/**
 * Reads the response of [RedirectsQuery] into its Data.
 */
object RedirectsQuery_ResponseAdapter : Adapter<RedirectsQuery.Data> {
  /**
   * Positions in this list match the branches of the when in fromJson. Adding a field means adding
   * both a name here and a branch with the same index.
   */
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  /**
   * Keys not in RESPONSE_NAMES never assign anything, and the loop ends on the first selectName
   * result that has no branch. A response without catalog reaches the !! below and throws
   * NullPointerException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectsQuery.Data {
    var _catalog: RedirectsQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return RedirectsQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RedirectsQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  object Catalog : Adapter<RedirectsQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("redirectsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectsQuery.Catalog {
      var _redirectsConnection: RedirectsQuery.RedirectsConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the redirectsConnection object, which RedirectsConnection.fromJson
          // needs because it rewinds the reader.
          0 -> _redirectsConnection = RedirectsConnection.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RedirectsQuery.Catalog(
        redirectsConnection = _redirectsConnection!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RedirectsQuery.Catalog,
    ) {
      writer.name("redirectsConnection")
      RedirectsConnection.obj(true).toJson(writer, customScalarAdapters, value.redirectsConnection)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object RedirectsConnection : Adapter<RedirectsQuery.RedirectsConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectsQuery.RedirectsConnection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename stops parsing here with IllegalStateException before any fragment
      // field is read.
      checkNotNull(__typename) { "__typename was not found" }
      // rewind() returns to the start of the buffered object, so the fragment adapter sees every
      // key, including those passed over while looking for __typename.
      reader.rewind()
      val _redirectConnectionFields = RedirectConnectionFieldsAdapter.fromJson(reader, customScalarAdapters)
      return RedirectsQuery.RedirectsConnection(
        __typename = __typename,
        redirectConnectionFields = _redirectConnectionFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RedirectsQuery.RedirectsConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name() comes before this call, so the fragment's fields are written flat into the
      // current object beside __typename. This matches how fromJson read them from one object.
      RedirectConnectionFieldsAdapter.toJson(writer, customScalarAdapters, value.redirectConnectionFields)
    }
  }
}
