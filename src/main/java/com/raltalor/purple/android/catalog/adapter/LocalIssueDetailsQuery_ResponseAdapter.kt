/*
 * Converts LocalIssueDetailsQuery's data object to and from Data by walking catalog and then
 * contentsConnection. The outer two levels stream normally. contentsConnection is read through
 * obj(true) so its object is held in a buffer; ContentsConnection reads __typename from it,
 * rewinds, and lets LocalIssueDetailsConnectionFieldsAdapter read the same object as the fragment.
 * Every level is required, and toJson writes the same nesting with __typename and the fragment's
 * fields sharing one object.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.LocalIssueDetailsConnectionFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.LocalIssueDetailsQuery

/**
 * Reads the response of [LocalIssueDetailsQuery] into its Data.
 */
object LocalIssueDetailsQuery_ResponseAdapter : Adapter<LocalIssueDetailsQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsQuery.Data {
    // Null until catalog is seen; without it, the !! below throws NullPointerException.
    var _catalog: LocalIssueDetailsQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Catalog never rewinds, so the unbuffered wrapper is enough here.
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return LocalIssueDetailsQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: LocalIssueDetailsQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  object Catalog : Adapter<LocalIssueDetailsQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("contentsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsQuery.Catalog {
      var _contentsConnection: LocalIssueDetailsQuery.ContentsConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers this object so that the rewind in ContentsConnection has something
          // to go back to.
          0 -> _contentsConnection = ContentsConnection.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing contentsConnection fails here with NullPointerException rather than building a
      // Catalog.
      return LocalIssueDetailsQuery.Catalog(
        contentsConnection = _contentsConnection!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LocalIssueDetailsQuery.Catalog,
    ) {
      writer.name("contentsConnection")
      // The object written under contentsConnection holds __typename together with the fragment's
      // fields.
      ContentsConnection.obj(true).toJson(writer, customScalarAdapters, value.contentsConnection)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object ContentsConnection : Adapter<LocalIssueDetailsQuery.ContentsConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsQuery.ContentsConnection {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without __typename the read ends here with IllegalStateException, before the fragment
      // adapter runs.
      checkNotNull(__typename) { "__typename was not found" }
      // Returns to the first name of the buffered object, which the loop above has already read
      // past.
      reader.rewind()
      // Reads the whole object from the start, including the names the loop above skipped.
      val _localIssueDetailsConnectionFields = LocalIssueDetailsConnectionFieldsAdapter.fromJson(reader, customScalarAdapters)
      return LocalIssueDetailsQuery.ContentsConnection(
        __typename = __typename,
        localIssueDetailsConnectionFields = _localIssueDetailsConnectionFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LocalIssueDetailsQuery.ContentsConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's fields into the same object right after __typename, without a name
      // of their own.
      LocalIssueDetailsConnectionFieldsAdapter.toJson(writer, customScalarAdapters, value.localIssueDetailsConnectionFields)
    }
  }
}
