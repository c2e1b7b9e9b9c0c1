/*
 * Parses the JSON response of the taxonomies query into TaxonomiesQuery.Data and writes it back
 * out. The adapters nest the same way the JSON does: Data holds catalog, Catalog holds
 * taxonomiesConnection, and TaxonomiesConnection reads __typename and then rereads the whole
 * object through TaxonomyFieldsAdapter. Every level finishes its selectName loop at the end of its
 * object before it builds its result. A missing catalog or taxonomiesConnection key throws
 * NullPointerException at the !!, and a missing __typename throws IllegalStateException.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.TaxonomyFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.TaxonomiesQuery

/**
 * Reads the response of [TaxonomiesQuery] into its Data.
 */
object TaxonomiesQuery_ResponseAdapter : Adapter<TaxonomiesQuery.Data> {
  /**
   * selectName returns a position in this list, and -1 when no wanted key is left in the object.
   */
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomiesQuery.Data {
    var _catalog: TaxonomiesQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() reads the opening and closing of the nested catalog object, so Catalog.fromJson
        // sees only its fields.
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // _catalog is still null here if the key never came, and in that case the !! throws.
    return TaxonomiesQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: TaxonomiesQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  object Catalog : Adapter<TaxonomiesQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("taxonomiesConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomiesQuery.Catalog {
      var _taxonomiesConnection: TaxonomiesQuery.TaxonomiesConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This is buffered with obj(true) because TaxonomiesConnection rewinds the reader after
          // finding __typename, and an unbuffered reader could not go back.
          0 -> _taxonomiesConnection = TaxonomiesConnection.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TaxonomiesQuery.Catalog(
        taxonomiesConnection = _taxonomiesConnection!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaxonomiesQuery.Catalog,
    ) {
      writer.name("taxonomiesConnection")
      TaxonomiesConnection.obj(true).toJson(writer, customScalarAdapters, value.taxonomiesConnection)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object TaxonomiesConnection : Adapter<TaxonomiesQuery.TaxonomiesConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomiesQuery.TaxonomiesConnection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // checkNotNull both enforces that __typename is present and narrows it to String for the
      // constructor below.
      checkNotNull(__typename) { "__typename was not found" }
      // The loop has already moved to the end of the object, so the fragment adapter would find
      // nothing without this rewind.
      reader.rewind()
      val _taxonomyFields = TaxonomyFieldsAdapter.fromJson(reader, customScalarAdapters)
      return TaxonomiesQuery.TaxonomiesConnection(
        __typename = __typename,
        taxonomyFields = _taxonomyFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaxonomiesQuery.TaxonomiesConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // TaxonomyFieldsAdapter adds its fields to the object already holding __typename, rather
      // than writing a nested object.
      TaxonomyFieldsAdapter.toJson(writer, customScalarAdapters, value.taxonomyFields)
    }
  }
}
