/*
 * Maps the response of SearchQuery to its Data tree and back, following the nesting catalog →
 * contentSearchConnection. Each level reads its known keys in a selectName loop, requires them
 * with !!, and writes them back under the same names. contentSearchConnection is read through a
 * buffered obj(true) wrapper because its adapter first finds __typename. It then rewinds so that
 * ContentSearchResponseAdapter can read the same object as the spread fragment.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.ContentSearchResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.SearchQuery

/**
 * Reads the response of [SearchQuery] into its Data.
 */
object SearchQuery_ResponseAdapter : Adapter<SearchQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  /**
   * Without a catalog key, the !! on return throws NullPointerException. A repeated catalog key
   * leaves the last value read.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Data {
    var _catalog: SearchQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return SearchQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  object Catalog : Adapter<SearchQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("contentSearchConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Catalog {
      var _contentSearchConnection: SearchQuery.ContentSearchConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers this object, which ContentSearchConnection.fromJson relies on when
          // it calls rewind().
          0 -> _contentSearchConnection = ContentSearchConnection.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Catalog(
        contentSearchConnection = _contentSearchConnection!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SearchQuery.Catalog,
    ) {
      writer.name("contentSearchConnection")
      ContentSearchConnection.obj(true).toJson(writer, customScalarAdapters, value.contentSearchConnection)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object ContentSearchConnection : Adapter<SearchQuery.ContentSearchConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.ContentSearchConnection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename fails here with IllegalStateException before the fragment is read.
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      // The fragment adapter starts again at the object's first key. Its result is stored as
      // searchResultConnectionFields, the only place the search fields end up.
      val _searchResultConnectionFields = ContentSearchResponseAdapter.fromJson(reader, customScalarAdapters)
      return SearchQuery.ContentSearchConnection(
        __typename = __typename,
        searchResultConnectionFields = _searchResultConnectionFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SearchQuery.ContentSearchConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // This is written without a name(), so the fragment's fields share the object with
      // __typename, the shape fromJson expects when reading it back.
      ContentSearchResponseAdapter.toJson(writer, customScalarAdapters, value.searchResultConnectionFields)
    }
  }
}
