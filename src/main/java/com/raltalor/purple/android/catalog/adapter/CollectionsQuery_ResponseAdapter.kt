/*
 * Reads the JSON response of the collections query into CollectionsData and writes it back, going
 * from catalog down to collectionsConnection. Each nested adapter reads its object with the same
 * loop: selectName returns the index of the next known field in RESPONSE_NAMES and skips any
 * others, and the loop ends when the object has no more fields. Required fields are then asserted
 * with !!. The connection's fields come from CollectionsConnectionFieldsAdapter, which reads the
 * same JSON object again after a rewind, so that object must be buffered.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.CollectionsConnectionFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.CollectionsQuery

/**
 * Reads the response of [CollectionsQuery] into its Data.
 */
object CollectionsQuery_ResponseAdapter : Adapter<CollectionsQuery.CollectionsData> {
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.CollectionsData {
    var _catalog: CollectionsQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A response without catalog fails here with a NullPointerException from !!. If catalog
    // appears twice, the last value read wins.
    return CollectionsQuery.CollectionsData(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionsQuery.CollectionsData,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  object Catalog : Adapter<CollectionsQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("collectionsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.Catalog {
      var _collectionsConnection: CollectionsQuery.CollectionsConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the connection object, because CollectionsConnection.fromJson
          // depends on this buffer to rewind it.
          0 -> _collectionsConnection = CollectionsConnection.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CollectionsQuery.Catalog(
        collectionsConnection = _collectionsConnection!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CollectionsQuery.Catalog,
    ) {
      writer.name("collectionsConnection")
      CollectionsConnection.obj(true).toJson(writer, customScalarAdapters, value.collectionsConnection)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object CollectionsConnection : Adapter<CollectionsQuery.CollectionsConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.CollectionsConnection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every connection must carry __typename; if it is missing, this throws
      // IllegalStateException with this message.
      checkNotNull(__typename) { "__typename was not found" }
      // The loop above read to the end of the object, so the reader goes back to its start before
      // the fragment adapter reads the fields it selects. The fragment is read whatever value
      // __typename holds.
      reader.rewind()
      val _collectionsConnectionFields = CollectionsConnectionFieldsAdapter.fromJson(reader, customScalarAdapters)
      return CollectionsQuery.CollectionsConnection(
        __typename = __typename,
        collectionsConnectionFields = _collectionsConnectionFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CollectionsQuery.CollectionsConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same object as __typename, with no name of their own,
      // matching how fromJson reads them.
      CollectionsConnectionFieldsAdapter.toJson(writer, customScalarAdapters, value.collectionsConnectionFields)
    }
  }
}
