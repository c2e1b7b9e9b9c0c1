/*
 * Turns the JSON answer of the app settings query into AppSettingsQuery.Data and back, across
 * three levels. Data holds catalog, catalog holds appSettingsConnection, and the connection holds
 * its __typename plus the fields of the AppSettingsFields fragment. The connection is handled with
 * obj(true) for both reading and writing, because its reader must go over the same object twice.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.AppSettingsFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.AppSettingsQuery

/**
 * Reads the response of [AppSettingsQuery] into its Data.
 */
object AppSettingsQuery_ResponseAdapter : Adapter<AppSettingsQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsQuery.Data {
    var _catalog: AppSettingsQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A missing catalog ends the loop with _catalog still null, and the !! below then throws.
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AppSettingsQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AppSettingsQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  object Catalog : Adapter<AppSettingsQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("appSettingsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsQuery.Catalog {
      var _appSettingsConnection: AppSettingsQuery.AppSettingsConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _appSettingsConnection = AppSettingsConnection.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AppSettingsQuery.Catalog(
        appSettingsConnection = _appSettingsConnection!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AppSettingsQuery.Catalog,
    ) {
      writer.name("appSettingsConnection")
      AppSettingsConnection.obj(true).toJson(writer, customScalarAdapters, value.appSettingsConnection)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object AppSettingsConnection : Adapter<AppSettingsQuery.AppSettingsConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsQuery.AppSettingsConnection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The first pass keeps only __typename, and any selectName result other than 0 ends it.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // When the first pass never saw __typename, this fails with the message __typename was not
      // found, before any rewind.
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      // The fragment adapter reads the same object again from its start, so it sees every field of
      // the object.
      val _appSettingsFields = AppSettingsFieldsAdapter.fromJson(reader, customScalarAdapters)
      return AppSettingsQuery.AppSettingsConnection(
        __typename = __typename,
        appSettingsFields = _appSettingsFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AppSettingsQuery.AppSettingsConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written flat into the same object after __typename, with no
      // wrapping name, mirroring how they were read.
      AppSettingsFieldsAdapter.toJson(writer, customScalarAdapters, value.appSettingsFields)
    }
  }
}
