/*
 * Maps the response of RefreshAccessTokenMutation, a single refreshAccessToken object, to its Data
 * and back. The top-level fromJson reads that object through a buffered obj(true) wrapper.
 * RefreshAccessToken.fromJson then finds __typename, rewinds, and lets EntitlementFieldsAdapter
 * read the same object as the spread fragment. toJson reverses this, writing __typename and the
 * fragment fields side by side in one object.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.EntitlementFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.RefreshAccessTokenMutation

/**
 * Reads the response of [RefreshAccessTokenMutation] into its Data.
 */
object RefreshAccessTokenMutation_ResponseAdapter : Adapter<RefreshAccessTokenMutation.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("refreshAccessToken")

  /**
   * Only the refreshAccessToken key is collected. If it never appears, the !! on return throws
   * NullPointerException, so a response without it cannot produce Data.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefreshAccessTokenMutation.Data {
    var _refreshAccessToken: RefreshAccessTokenMutation.RefreshAccessToken? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) is needed here, not plain obj(): without the buffer,
        // RefreshAccessToken.fromJson could not rewind after reading __typename.
        0 -> _refreshAccessToken = RefreshAccessToken.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return RefreshAccessTokenMutation.Data(
      refreshAccessToken = _refreshAccessToken!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RefreshAccessTokenMutation.Data,
  ) {
    writer.name("refreshAccessToken")
    RefreshAccessToken.obj(true).toJson(writer, customScalarAdapters, value.refreshAccessToken)
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object RefreshAccessToken : Adapter<RefreshAccessTokenMutation.RefreshAccessToken> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefreshAccessTokenMutation.RefreshAccessToken {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename stops parsing with IllegalStateException before the fragment is read.
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      // The fragment adapter reads from the object's first key again. It is the only source of
      // entitlementFields, so this step cannot be skipped even when only __typename is wanted.
      val _entitlementFields = EntitlementFieldsAdapter.fromJson(reader, customScalarAdapters)
      return RefreshAccessTokenMutation.RefreshAccessToken(
        __typename = __typename,
        entitlementFields = _entitlementFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RefreshAccessTokenMutation.RefreshAccessToken,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment fields are written without a name() of their own, so they land in the same
      // object as __typename.
      EntitlementFieldsAdapter.toJson(writer, customScalarAdapters, value.entitlementFields)
    }
  }
}
