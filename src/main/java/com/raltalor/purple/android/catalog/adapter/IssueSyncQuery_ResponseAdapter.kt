/*
 * Converts IssueSyncQuery's data object to and from Data by following the path catalog, then
 * contentsConnection. Catalog is read through a plain obj() wrapper. contentsConnection is read
 * through obj(true), which buffers that object so ContentsConnection can take __typename, rewind,
 * and pass the whole object to IssueSyncConnectionFieldsAdapter. Both catalog and
 * contentsConnection are required, so a missing one throws at its !!. Writing walks the same path
 * and places __typename and the fragment's fields in one object.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.IssueSyncConnectionFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.IssueSyncQuery

/**
 * Reads the response of [IssueSyncQuery] into its Data.
 */
object IssueSyncQuery_ResponseAdapter : Adapter<IssueSyncQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSyncQuery.Data {
    var _catalog: IssueSyncQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Catalog reads each name once and never rewinds, so this level needs no buffering.
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Fails with NullPointerException if catalog was absent from the data object.
    return IssueSyncQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: IssueSyncQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  object Catalog : Adapter<IssueSyncQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("contentsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSyncQuery.Catalog {
      var _contentsConnection: IssueSyncQuery.ContentsConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only the contentsConnection object is buffered; that is what lets its adapter go back
          // to the start after reading __typename.
          0 -> _contentsConnection = ContentsConnection.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return IssueSyncQuery.Catalog(
        contentsConnection = _contentsConnection!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: IssueSyncQuery.Catalog,
    ) {
      writer.name("contentsConnection")
      ContentsConnection.obj(true).toJson(writer, customScalarAdapters, value.contentsConnection)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object ContentsConnection : Adapter<IssueSyncQuery.ContentsConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSyncQuery.ContentsConnection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // With __typename absent, reading stops here with IllegalStateException and the fragment
      // adapter is never called.
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      // Reads the object again from its first name, so the fields skipped by the loop above reach
      // the fragment adapter.
      val _issueSyncConnectionFields = IssueSyncConnectionFieldsAdapter.fromJson(reader, customScalarAdapters)
      return IssueSyncQuery.ContentsConnection(
        __typename = __typename,
        issueSyncConnectionFields = _issueSyncConnectionFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: IssueSyncQuery.ContentsConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields follow __typename inside the same object and get no name of their
      // own.
      IssueSyncConnectionFieldsAdapter.toJson(writer, customScalarAdapters, value.issueSyncConnectionFields)
    }
  }
}
