/*
 * Reads the contents query's response into Data and writes it back, going from catalog down to
 * contentsConnection. Each level runs a selectName loop over its RESPONSE_NAMES and asserts its
 * required field with !! once the object ends. The connection's own fields come from
 * ContentsConnectionFieldsAdapter, which reads the same JSON object a second time after a rewind.
 * That is why the connection is read through the buffered obj(true).
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.ContentsConnectionFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.ContentsQuery

/**
 * Reads the response of [ContentsQuery] into its Data.
 */
object ContentsQuery_ResponseAdapter : Adapter<ContentsQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentsQuery.Data {
    var _catalog: ContentsQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // catalog is required; a response without it throws NullPointerException here.
    return ContentsQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ContentsQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  object Catalog : Adapter<ContentsQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("contentsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentsQuery.Catalog {
      var _contentsConnection: ContentsQuery.ContentsConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The object is buffered so that ContentsConnection.fromJson can rewind to its start.
          0 -> _contentsConnection = ContentsConnection.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ContentsQuery.Catalog(
        contentsConnection = _contentsConnection!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ContentsQuery.Catalog,
    ) {
      writer.name("contentsConnection")
      ContentsConnection.obj(true).toJson(writer, customScalarAdapters, value.contentsConnection)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object ContentsConnection : Adapter<ContentsQuery.ContentsConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentsQuery.ContentsConnection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A connection without __typename throws IllegalStateException with this message.
      checkNotNull(__typename) { "__typename was not found" }
      // The fragment has no type condition, so it is read for every __typename. The rewind lets it
      // read from the first field, including the fields the loop above skipped.
      reader.rewind()
      val _contentsConnectionFields = ContentsConnectionFieldsAdapter.fromJson(reader, customScalarAdapters)
      return ContentsQuery.ContentsConnection(
        __typename = __typename,
        contentsConnectionFields = _contentsConnectionFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ContentsQuery.ContentsConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields follow __typename in the same object, matching the single object
      // that fromJson reads twice.
      ContentsConnectionFieldsAdapter.toJson(writer, customScalarAdapters, value.contentsConnectionFields)
    }
  }
}
