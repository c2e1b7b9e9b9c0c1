/*
 * Parses the JSON response of the subscriptions query into SubscriptionsQuery.Data and writes it
 * back out. Data reads the catalog object, Catalog reads subscriptionsConnection, and
 * SubscriptionsConnection reads __typename before passing the same object to
 * AppSubscriptionsConnectionFieldsAdapter. Each fromJson loops on selectName over its list of
 * wanted keys and stops when selectName returns -1 at the end of the object. A required key that
 * never appeared makes the !! or checkNotNull throw. toJson writes the same keys in the same
 * nesting, so parsed Data can be written back in the shape it was read.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.AppSubscriptionsConnectionFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.SubscriptionsQuery

/**
 * Reads the response of [SubscriptionsQuery] into its Data.
 */
object SubscriptionsQuery_ResponseAdapter : Adapter<SubscriptionsQuery.Data> {
  /**
   * These are the keys this level reads. selectName returns a key's index in this list, and that
   * index is what the when branches on.
   */
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionsQuery.Data {
    var _catalog: SubscriptionsQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Catalog.obj() consumes the whole nested object, opening it and closing it around
        // Catalog.fromJson.
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A response without a catalog key leaves _catalog null, and the !! then throws
    // NullPointerException.
    return SubscriptionsQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SubscriptionsQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  object Catalog : Adapter<SubscriptionsQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("subscriptionsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionsQuery.Catalog {
      var _subscriptionsConnection: SubscriptionsQuery.SubscriptionsConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This must stay obj(true), because SubscriptionsConnection.fromJson rewinds the reader
          // it is given.
          0 -> _subscriptionsConnection = SubscriptionsConnection.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SubscriptionsQuery.Catalog(
        subscriptionsConnection = _subscriptionsConnection!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SubscriptionsQuery.Catalog,
    ) {
      writer.name("subscriptionsConnection")
      SubscriptionsConnection.obj(true).toJson(writer, customScalarAdapters, value.subscriptionsConnection)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object SubscriptionsConnection : Adapter<SubscriptionsQuery.SubscriptionsConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionsQuery.SubscriptionsConnection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the object has no __typename, this throws IllegalStateException with this message.
      // After this line, __typename is known to be non-null and can be passed to the constructor.
      checkNotNull(__typename) { "__typename was not found" }
      // By this point the loop has read past every field of the object. The fragment adapter needs
      // those fields, so the reader goes back to the start of the object.
      reader.rewind()
      val _appSubscriptionsConnectionFields = AppSubscriptionsConnectionFieldsAdapter.fromJson(reader, customScalarAdapters)
      return SubscriptionsQuery.SubscriptionsConnection(
        __typename = __typename,
        appSubscriptionsConnectionFields = _appSubscriptionsConnectionFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SubscriptionsQuery.SubscriptionsConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same JSON object as __typename, and no nested object is
      // opened for them.
      AppSubscriptionsConnectionFieldsAdapter.toJson(writer, customScalarAdapters, value.appSubscriptionsConnectionFields)
    }
  }
}
