/*
 * Reads the publications query response into PublicationsQuery.Data and writes it back. Data finds
 * catalog, and Catalog finds publicationsConnection and hands it to PublicationsConnection through
 * a buffered obj(true) wrapper. That adapter reads __typename, rewinds and lets
 * PublicationFieldsAdapter read the whole connection into publicationFields. Writing nests the
 * same way: catalog, then publicationsConnection, then __typename with the fragment's fields in
 * one object.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.PublicationFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.PublicationsQuery

/**
 * Reads the response of [PublicationsQuery] into its Data.
 */
object PublicationsQuery_ResponseAdapter : Adapter<PublicationsQuery.Data> {
  /**
   * selectName returns 0 for catalog; any other result ends the loop.
   */
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationsQuery.Data {
    var _catalog: PublicationsQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Catalog never rewinds, so an unbuffered obj() is enough at this level.
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If catalog never appeared, _catalog is still null and the !! throws, so partial Data is
    // never returned.
    return PublicationsQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PublicationsQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  /**
   * Reads the catalog object down to its one matched key, publicationsConnection.
   */
  object Catalog : Adapter<PublicationsQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("publicationsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationsQuery.Catalog {
      var _publicationsConnection: PublicationsQuery.PublicationsConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The buffered wrapper is picked here because the adapter it wraps rewinds; swapping in
          // a plain obj() would leave that rewind nothing to return to.
          0 -> _publicationsConnection = PublicationsConnection.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // publicationsConnection is required; if it is absent, the !! throws.
      return PublicationsQuery.Catalog(
        publicationsConnection = _publicationsConnection!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PublicationsQuery.Catalog,
    ) {
      writer.name("publicationsConnection")
      PublicationsConnection.obj(true).toJson(writer, customScalarAdapters, value.publicationsConnection)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object PublicationsConnection : Adapter<PublicationsQuery.PublicationsConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationsQuery.PublicationsConnection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws IllegalStateException if the object had no __typename, before the fragment is read.
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      // After the rewind, PublicationFieldsAdapter starts from the first field of the connection,
      // so it reads the object in full, not only what came after __typename.
      val _publicationFields = PublicationFieldsAdapter.fromJson(reader, customScalarAdapters)
      return PublicationsQuery.PublicationsConnection(
        __typename = __typename,
        publicationFields = _publicationFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PublicationsQuery.PublicationsConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's fields into the same open object after __typename, the layout
      // fromJson expects.
      PublicationFieldsAdapter.toJson(writer, customScalarAdapters, value.publicationFields)
    }
  }
}
