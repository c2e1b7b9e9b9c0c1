/*
 * Reads the publication products query response into PublicationProductsQuery.Data and writes it
 * back. Data finds catalog, and Catalog finds publicationProductsConnection and hands it to
 * PublicationProductsConnection through a buffered obj(true) wrapper. That adapter reads
 * __typename, rewinds and lets ProductQueryAdapter read the whole connection. ProductsQuery reads
 * its publicationProducts with the same ProductQueryAdapter, so a change to that adapter affects
 * both queries.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.ProductQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.PublicationProductsQuery

/**
 * Reads the response of [PublicationProductsQuery] into its Data.
 */
object PublicationProductsQuery_ResponseAdapter : Adapter<PublicationProductsQuery.Data> {
  /**
   * Only catalog is matched; any other selectName result ends the loop.
   */
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsQuery.Data {
    var _catalog: PublicationProductsQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Plain obj() is used because Catalog reads straight through and never rewinds.
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A response without catalog makes _catalog!! throw.
    return PublicationProductsQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PublicationProductsQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  /**
   * Reads the catalog object, whose only matched key is publicationProductsConnection.
   */
  object Catalog : Adapter<PublicationProductsQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("publicationProductsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsQuery.Catalog {
      var _publicationProductsConnection: PublicationProductsQuery.PublicationProductsConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffering is decided by the caller: the wrapper chosen here, not the inner adapter,
          // makes the later rewind possible.
          0 -> _publicationProductsConnection = PublicationProductsConnection.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing publicationProductsConnection makes the !! throw NullPointerException.
      return PublicationProductsQuery.Catalog(
        publicationProductsConnection = _publicationProductsConnection!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PublicationProductsQuery.Catalog,
    ) {
      writer.name("publicationProductsConnection")
      PublicationProductsConnection.obj(true).toJson(writer, customScalarAdapters, value.publicationProductsConnection)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object PublicationProductsConnection : Adapter<PublicationProductsQuery.PublicationProductsConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsQuery.PublicationProductsConnection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An object without __typename fails here with IllegalStateException, before
      // ProductQueryAdapter runs.
      checkNotNull(__typename) { "__typename was not found" }
      // After the rewind, reading restarts at the first field of the connection object, so
      // ProductQueryAdapter sees every field, __typename included.
      reader.rewind()
      val _publicationProductsConnectionFields = ProductQueryAdapter.fromJson(reader, customScalarAdapters)
      return PublicationProductsQuery.PublicationProductsConnection(
        __typename = __typename,
        publicationProductsConnectionFields = _publicationProductsConnectionFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PublicationProductsQuery.PublicationProductsConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields follow __typename in the same object, matching the layout fromJson
      // reads.
      ProductQueryAdapter.toJson(writer, customScalarAdapters, value.publicationProductsConnectionFields)
    }
  }
}
